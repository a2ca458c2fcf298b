package common.core.tool;

/**
 * The sticker edit tools, in the order EditToolsAdapter shows them.
 */
public enum EditTool {
    RESET, ROTATE, SIZE, FLIP, ERASER, OPACITY, DONE
}
