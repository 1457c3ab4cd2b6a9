// Stand-in for the FancyAlertDialog library's FancyAlertDialogListener (a button's action).
package com.shashank.sony.fancydialoglib;

public interface FancyAlertDialogListener {
    void OnClick();
}
