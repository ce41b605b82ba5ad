package com.galvono.core;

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
            Checks.notNull(appComponent);
            this.appComponent = appComponent;
            return this;
        }

        public PopupHelper build() {
            Checks.requireSet(appComponent, AppComponent.class);
            return new PopupHelper(appComponent);
        }
    }
}
