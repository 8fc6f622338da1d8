// Stands in for XPopup's PopupPosition (not served): the side a drawer popup opens on.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Right
}
