/*
 * Builds a PopupHelper over an AppComponent. setAppComponent must be called with a non-null
 * component before build, which wraps that component in a new PopupHelper. Calling build with none
 * set fails the builder-requirement check.
 */
package com.galvono.core;

import dagger.internal.Preconditions;

/**
 * Builds a popup's component (PopupHelper) over the app component.
 */
public final class PopupComponent {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public AppComponent appComponent;

        public Builder setAppComponent(AppComponent appComponent) {
            Preconditions.checkNotNull(appComponent);
            this.appComponent = appComponent;
            return this;
        }

        public PopupHelper build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new PopupHelper(appComponent);
        }
    }
}
