/*
 * Feeds a grid with one level preview per entry in the supplied list. Each cell view is inflated
 * once and reused, and its preview is sized to a fixed square from the usable screen width. The
 * preview is then given its position, the owning layout and the level of the matching entry.
 */
package com.balysv.loop.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.balysv.loop.R;
import com.balysv.loop.util.Views;

import java.util.ArrayList;

public class MyLevelsGridViewAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MyLevelPreviewView> myLevelsArrayList;
    RelativeLayout relativeLayout;
    /**
     * Overwritten on every getView call, so it only ever refers to the most recently bound
     * preview.
     */
    private MyLevelPreviewView myLevelPreviewView;
    private MyLevelsLayout parentLayout;


    public MyLevelsGridViewAdapter(Context context, MyLevelsLayout parentLayout, ArrayList<MyLevelPreviewView> myLevelsArrayList) {
        this.context = context;
        this.myLevelsArrayList = myLevelsArrayList;
        this.parentLayout = parentLayout;

    }

    public int getCount() {
        return myLevelsArrayList.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = convertView;
        if (v == null) {
            v = mInflater.inflate(R.layout.my_level_preview_layout, null);
        }

        // A reused view already holds a preview, so the same preview is re-sized and re-bound to
        // the new position.
        myLevelPreviewView = v.findViewById(R.id.previewLevel);

        initGameSceneView(myLevelPreviewView);

        myLevelPreviewView.selectedIndex = position;
        myLevelPreviewView.layout = parentLayout;
        myLevelPreviewView.setLevel(myLevelsArrayList.get(position).currentLevel);

        return v;
    }

    private void initGameSceneView(MyLevelPreviewView myLevelPreviewView) {
        int width = Views.getUsableWidth(context);
        int height = Views.getUsableHeight(context);

        myLevelPreviewView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // The side is half the usable width less a twentieth. For example, width 1080 gives 540 -
        // 54 = 486 px. Measuring at full size, then fixing the layout params, laying out and
        // calling onSizeChanged directly with that square lets the preview set up its
        // size-dependent state at once.
        myLevelPreviewView.setLayoutParams(new RelativeLayout.LayoutParams(width / 2 - width / 20, width / 2 - width / 20));
        myLevelPreviewView.layout(0, 0, width / 2 - width / 20, width / 2 - width / 20);
        myLevelPreviewView.onSizeChanged(width / 2 - width / 20, width / 2 - width / 20, 0, 0);
        myLevelPreviewView.requestLayout();

    }
}
