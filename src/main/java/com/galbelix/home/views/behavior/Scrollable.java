/*
 * Contract for views that can bring their content back to the top.
 */
package com.galbelix.home.views.behavior;

public interface Scrollable {
    void scrollToTop();
}
