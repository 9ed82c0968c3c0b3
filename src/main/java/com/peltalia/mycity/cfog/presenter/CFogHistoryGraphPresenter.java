package com.peltalia.mycity.cfog.presenter;

import android.content.Context;

import com.peltalia.mycity.cfog.contracts.CFogSensorContracts;
import com.peltalia.mycity.cfog.entities.HistoryEntity;
import com.peltalia.mycity.cfog.entities.ponds.PlatformSensorLog;
import com.peltalia.mycity.cfog.interactor.CFogHistoryGraphInteractor;

import java.util.List;

/** Fetches a sensor's readings for the history graph and hands them to its view. */
public class CFogHistoryGraphPresenter implements CFogSensorContracts.InteractionOutput {
    private final CFogSensorContracts.View view;
    private final CFogSensorContracts.Interactor interactor;

    public CFogHistoryGraphPresenter(CFogSensorContracts.View view) {
        this.view = view;
        this.interactor = new CFogHistoryGraphInteractor(this);
    }

    /** id: the farm's field name (AgriFog) or the pond's device id; from and to in epoch milliseconds. */
    public void getHistory(Context context, String id, String from, String to, String productType) {
        interactor.getHistory(context, id, from, to, productType);
    }

    @Override
    public void onHistoryDataSuccess(Context context, List<HistoryEntity> historyEntityList) {
        view.showHistoryData(historyEntityList);
    }

    @Override
    public void onHistoryDataSuccesss(Context context, List<PlatformSensorLog> platformSensorLogs) {
        view.showHistoryDatas(platformSensorLogs);
    }

    @Override
    public void onhistoryDataFailure(String message) {
        view.showError(message);
    }
}
