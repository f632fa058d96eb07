/*
 * Holds string constants for analytics tagging, grouped into screen, action and label names.
 * ONBOARDING_X is a String.format pattern, so "Onboarding_%s" with "2" gives "Onboarding_2".
 */
package com.gardenor.core.tags;

public class EasyTagsGA {

    public static class Screen {
        public static final String ONBOARDING_X = "Onboarding_%s";
        public static final String ONBOARDING_WELCOME = "Onboarding_Welcome";
    }

    public static class Action {
        public static final String ONBOARDING = "Onboarding";
    }

    public static class Label {
        public static final String CLOSE_ONBOARDING = "Close_Onboarding";
        public static final String CLIQUE_BUTTON = "Clic_Button";
    }

}
