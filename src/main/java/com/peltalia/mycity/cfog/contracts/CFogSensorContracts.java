/*
 * CFogHistoryGraphPresenter implements InteractionOutput and drives a CFogHistoryGraphInteractor
 * as the Interactor, forwarding each answer to View.
 */
package com.peltalia.mycity.cfog.contracts;

import android.content.Context;

import com.peltalia.mycity.cfog.entities.HistoryEntity;
import com.peltalia.mycity.cfog.entities.ponds.PlatformSensorLog;

import java.util.List;

/** A sensor's readings over time. */
public interface CFogSensorContracts {

    interface View {
        void showHistoryData(List<HistoryEntity> historyEntityList);

        void showHistoryDatas(List<PlatformSensorLog> platformSensorLogs);

        void showError(String error);
    }

    interface Interactor {
        void getHistory(Context context, String deviceId);

        void getHistory(Context context, String deviceId, String fromDate, String to, String productType);
    }

    interface InteractionOutput {
        void onHistoryDataSuccess(Context context, List<HistoryEntity> historyEntityList);

        /**
         * The per-day PlatformSensorLog averages travel this path to showHistoryDatas, and the
         * HistoryEntity readings travel onHistoryDataSuccess to showHistoryData;
         * onhistoryDataFailure serves both and ends in showError.
         */
        void onHistoryDataSuccesss(Context context, List<PlatformSensorLog> platformSensorLogs);

        void onhistoryDataFailure(String message);
    }
}
