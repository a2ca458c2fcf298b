package app.core.config;

/**
 * Singleton keeping the screen's smallest width (dp) and the last measured seek bar size.
 */
public class LayoutConfig {
    private static LayoutConfig sLayoutConfig;
    private int smallestWidth;
    private int width;
    private int height;

    public static LayoutConfig getInstance() {
        if (sLayoutConfig == null) {
            sLayoutConfig = new LayoutConfig();
        }
        return sLayoutConfig;
    }

    public void setSmallestWidth(int smallestWidth) {
        this.smallestWidth = smallestWidth;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
