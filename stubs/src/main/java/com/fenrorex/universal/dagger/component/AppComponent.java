package com.fenrorex.universal.dagger.component;

/**
 * Stand-in for the device framework's application component, handed to each screen before its
 * content is set up; this project's screens take nothing from it.
 */
public interface AppComponent {
}
