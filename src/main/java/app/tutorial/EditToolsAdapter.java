/*
 * Feeds a RecyclerView a fixed row of editing-tool icons and reports the tool behind a tapped row
 * to the OnToolSelectedListener passed to the constructor. Rows are inflated from
 * row_editing_tools. Each holder gets its own ToolClickListener when it is created, and binding
 * only swaps the icon. So a click looks up its tool through the holder's current adapter position
 * rather than through a value captured at bind time.
 */
package app.tutorial;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import common.core.tool.EditTool;

import com.renvelor.litegoogle.catchsanta.R;

import java.util.ArrayList;
import java.util.List;

public class EditToolsAdapter
        extends RecyclerView.Adapter<EditToolsAdapter.ToolViewHolder> {

    // Tools shown in the list
    List<EditToolItem> tools = new ArrayList<>();

    public interface OnToolSelectedListener {
        void onToolSelected(EditTool tool);
    }

    OnToolSelectedListener listener;
    private int selectedIndex = -1;

    public EditToolsAdapter(OnToolSelectedListener listener) {
        this.listener = listener;

        // Insertion order is display order: position 0 is RESET and position 6 is DONE. Nothing in
        // this class changes the list after construction.
        tools.add(new EditToolItem(R.drawable.btn_bottom_reset, EditTool.RESET));
        tools.add(new EditToolItem(R.drawable.btn_edit_rotation, EditTool.ROTATE));
        tools.add(new EditToolItem(R.drawable.btn_edit_size, EditTool.SIZE));
        tools.add(new EditToolItem(R.drawable.btn_edit_filp, EditTool.FLIP));
        tools.add(new EditToolItem(R.drawable.btn_edit_eraser, EditTool.ERASER));
        tools.add(new EditToolItem(R.drawable.btn_edit_opacity, EditTool.OPACITY));
        tools.add(new EditToolItem(R.drawable.btn_bottom_done, EditTool.DONE));
    }

    @Override
    public void onBindViewHolder(ToolViewHolder holder, int position) {
        EditToolItem item = tools.get(position);
        holder.iconView.setImageResource(item.iconRes);
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }

    @Override
    public ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_editing_tools, parent, false);
        return new ToolViewHolder(view);
    }

    /**
     * View Holder for a {@link RecyclerView} Row item.
     */
    class ToolViewHolder
            extends RecyclerView.ViewHolder {
        ImageView iconView;

        public ToolViewHolder(View view) {
            super(view);

            iconView = view.findViewById(R.id.imgToolIcon);
            // The listener is attached once per holder, not on every bind. Because it reads the
            // position when the click happens, clicks stay correct after the holder is recycled
            // for another row.
            view.setOnClickListener(new ToolClickListener(this, EditToolsAdapter.this));
        }
    }

    /**
     * Model object for an item in the tool list.
     */
    class EditToolItem {
        private int iconRes;
        EditTool tool;

        EditToolItem(int iconRes, EditTool tool) {
            this.iconRes = iconRes;
            this.tool = tool;
        }
    }
}
