package app.resources;

import com.peltalia.mycity.R;

public final class LayoutIds {					// Class for layout ids

  public static final int confirmDialog = R.layout.confirmDialog;
  public static final int messageDialog = R.layout.messageDialog;
  public static final int notifyDialog = R.layout.notifyDialog;
  public static final int emailInputDialog = R.layout.emailInputDialog;

}
