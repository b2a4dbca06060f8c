/*
 * Supplies folder rows to a list view. The constructor copies the given folder list; getCount
 * reports the copy's size, and getView fills one row from it. getView inflates a row layout only
 * when no recycled view is passed, and caches its three text views in a FolderViewHolder stored as
 * the view's tag. It then writes the folder's name, path and file count into them.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.library;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities.MainActivity;

import java.util.ArrayList;

/**
 * Adapter used to supply data to View component
 * from a collection of <code>FolderItem</code>.
 *
 */
public final class FolderListAdapter extends ArrayAdapter<FolderItem> {


    // Attributes declaration
    private MainActivity activity;
    /**
     * Rows and count come from this copy, so later additions or removals in the caller's list do
     * not show here.
     */
    private ArrayList<FolderItem> folders;
    private int itemLayoutId = R.layout.vdp_item_folder;

    
    /**
     * Constructor for <code>FolderListAdapter</code>
     * @param activity The activity related to this adapter.
     * @param folders Folder records list to be supplied to View component.
     */
    public FolderListAdapter(final MainActivity activity, final ArrayList<FolderItem> folders) {
        super(activity, R.layout.vdp_item_folder, folders);
        this.activity = activity;
        if (folders != null)
            this.folders = new ArrayList<FolderItem>(folders);
        else
            this.folders = null;
    }

    
    @Override
    public final int getCount() {
        // A null folder list yields zero rows instead of throwing.
        return ((folders != null) ? folders.size() : 0);
    }


    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        FolderItem folderItem = null;

        // The holder is built once per inflated view; recycled views reuse it through the tag.
        if (view == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(itemLayoutId, parent, false);

            FolderViewHolder viewHolder = new FolderViewHolder();
            viewHolder.nameView = (TextView) view.findViewById(R.id.folder_name);
            viewHolder.pathView = (TextView) view.findViewById(R.id.folder_path);
            viewHolder.countView = (TextView) view.findViewById(R.id.total_video);
            view.setTag(viewHolder);
        }

        // Any failed lookup leaves folderItem null, so the view is returned with whatever text it
        // held before.
        try {
            folderItem = folders.get(position);
        } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
        } catch (IndexOutOfBoundsException e) {
        } catch (Exception e) {
        }

        if (folderItem != null) {
            FolderViewHolder viewHolder = (FolderViewHolder) view.getTag();
            if (viewHolder != null) {
                viewHolder.nameView.setText(folderItem.name);
                viewHolder.pathView.setText(folderItem.path);
                // The count is joined to the suffix with no space added: 1 or 0 takes the singular
                // string, while 3 takes the plural.
                if (folderItem.fileCount <= 1)
                    viewHolder.countView.setText(
                            folderItem.fileCount + activity.getString(R.string.vdp_file_singular));
                else
                    viewHolder.countView.setText(
                            folderItem.fileCount + activity.getString(R.string.vdp_file));
            }
        }

        return view;
    }
}
