/*
 * Handles a tap on one tool row: it maps the holder's current adapter position to its EditToolItem
 * and passes that item's tool to the adapter's listener.
 */
package app.tutorial;

import android.view.View;

class ToolClickListener
        implements View.OnClickListener {
    final EditToolsAdapter.ToolViewHolder holder;
    final EditToolsAdapter adapter;

    ToolClickListener(EditToolsAdapter.ToolViewHolder holder, EditToolsAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onToolSelected(adapter.tools.get(holder.getAdapterPosition()).tool);
    }
}
