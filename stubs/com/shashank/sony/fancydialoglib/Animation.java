// Stand-in for the FancyAlertDialog library's Animation (the stand-in dialog does not animate).
package com.shashank.sony.fancydialoglib;

public enum Animation {POP, SIDE, SLIDE}
