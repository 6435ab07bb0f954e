/**
 * Stand-in for EasyNavigationBar's tab animations (com.next.easynavigation, not served by any
 * registry): ZoomIn scales the tapped tab up into place.
 */
package com.next.easynavigation.constant;

public enum Anim {
    ZoomIn
}
