package com.jalrelor.util.nativeTemplate;

/**
 * Style handed to a TemplateView; the template's own layout look is used as it is.
 */
public class NativeTemplateStyle {

    /**
     * Each Builder makes one style up front, and build() returns that same instance on every call.
     */
    public static class Builder {
        private final NativeTemplateStyle styles;

        public Builder() {
            this.styles = new NativeTemplateStyle();
        }

        public NativeTemplateStyle build() {
            return styles;
        }
    }
}
