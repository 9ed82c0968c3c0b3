package com.peltalia.mycity.cfog.view.fragments;

import android.app.DialogFragment;

/** The dialog for a history range (arguments fromDate, toDate, type); nothing opens it. */
public class HistoryDataSelectionFragment extends DialogFragment {
}
