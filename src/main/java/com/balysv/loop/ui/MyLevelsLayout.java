/*
 * Shows the signed-in user's own levels in a grid, loading them from the server and letting the
 * user delete them. loadLevels runs GetMyLevelsTask; its callback parses the JSON on a worker
 * thread, builds one MyLevelPreviewView per GlobalLevelModel and then returns to the UI thread to
 * attach a MyLevelsGridViewAdapter. The levels and previews lists are kept index-aligned, so
 * deleteLevel removes the same position from both. Errors from any thread are reported by storing
 * errorMessage and posting a message to messageHandler, which shows the toast.
 */
package com.balysv.loop.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.balysv.loop.GameActivity;
import com.balysv.loop.R;
import com.balysv.loop.data.models.GlobalLevelModel;
import com.balysv.loop.util.FontCache;
import com.balysv.loop.util.Views;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import unnamed.ApplicationPrefs;
import unnamed.DeleteLevelTask;
import unnamed.GetMyLevelsTask;
import unnamed.OutlineTinter;

public class MyLevelsLayout extends RelativeLayout implements View.OnClickListener {


    /**
     * Static, so every instance of this layout shares one grid reference, and the last one
     * inflated wins.
     */
    private static GridView levelsGrid;
    private ProgressBar progressBar;
    private TextView titleView;
    private TextView noLevelsView;
    MyLevelsGridViewAdapter levelsAdapter;
    /**
     * Parallel to previews: the entry at index i here is the level shown by previews.get(i).
     */
    public ArrayList<GlobalLevelModel> levels = new ArrayList<>();
    public ArrayList<MyLevelPreviewView> previews = new ArrayList<>();
    private ImageView backCircle;
    private ImageView backButton;
    public boolean levelsLoaded = false;
    /**
     * Shared selection marker; -1 means no level is selected, and it is reset to -1 on delete and
     * on back.
     */
    public static int selectedLevelIndex = -1;
    private MyLevelPreviewView currentPreview;
    private String errorMessage = "";

    /**
     * A no-arg Handler is bound to the looper of the thread that constructs this layout, so
     * background work can raise a toast by setting errorMessage first and then sending a message
     * with arg1 == 1.
     */
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1)
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
        }
    };


    public MyLevelsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        levelsGrid = findViewById(R.id.my_levels_grid_view);
        progressBar = findViewById(R.id.myLevelsProgressBar);
        backCircle = findViewById(R.id.myLevelsBackCircle);
        backButton = findViewById(R.id.myLevelsBackButton);
        titleView = findViewById(R.id.title);
        titleView.setTypeface(FontCache.loadFont(getContext(), FontCache.REGULAR));
        noLevelsView = findViewById(R.id.noLevelsTextView);
        noLevelsView.setTypeface(FontCache.loadFont(getContext(), FontCache.REGULAR));
        backButton.setOnClickListener(this);
        OutlineTinter.tint(backCircle, ContextCompat.getColor(getContext(), R.color.game_main_outline));
        OutlineTinter.tint(backButton, ContextCompat.getColor(getContext(), R.color.game_main_outline));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed, so touches never fall through to views beneath this screen.
        if (event.getActionMasked() == MotionEvent.ACTION_SCROLL) return true;
        return true;
    }

    public void loadLevels() {

        // Progress stays visible and the grid and title stay hidden until the callback below
        // decides between the empty state and a loaded grid.
        progressBar.setVisibility(VISIBLE);
        levelsGrid.setVisibility(View.INVISIBLE);
        titleView.setVisibility(View.INVISIBLE);
        final int userId = ApplicationPrefs.Companion.getInstance(getContext()).getUserId();
        final GetMyLevelsTask task = new GetMyLevelsTask(getContext(), userId) {
            @Override
            public void onTaskCompleted(String json) {
                // A response containing "No" is treated as the empty state: the lists are left
                // untouched and loading counts as finished.
                if (json.contains("No")) {
                    noLevelsView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    levelsGrid.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.VISIBLE);
                    levelsLoaded = true;
                    return;
                } else {
                    noLevelsView.setVisibility(View.INVISIBLE);
                }
                // Replaced before the worker thread starts so the parse result and the previews
                // built from it never mix with a previous load, and an attached adapter keeps its
                // own list.
                levels = new ArrayList<>();
                previews = new ArrayList<>();


                //create a new Thread to load levels in
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        // The anonymous subclass of Gson's TypeToken keeps the generic element
                        // type, so the parser can produce GlobalLevelModel objects rather than
                        // untyped maps.
                        final Type collectionType = new TypeToken<ArrayList<GlobalLevelModel>>() {
                        }.getType();
                        try {
                            levels = new Gson().fromJson(json, collectionType);
                        } catch (Exception e) {
                            // On a parse failure the grid is never revealed and the progress bar
                            // remains; only the toast tells the user.
                            levelsLoaded = false;
                            errorMessage = "Couldn't load levels. Please try again.";
                            Message messageToDisplay = messageHandler.obtainMessage();
                            messageToDisplay.arg1 = 1;
                            messageHandler.sendMessage(messageToDisplay);
                            return;
                        }

                        //build a preview for every level
                        for (int i = 0; i < levels.size(); i++) {
                            // Passing i as the index keeps each preview's index equal to its
                            // position in both lists.
                            addLevelPreview(levels.get(i), i);
                        }


                        ((GameActivity) getContext()).runOnUiThread(
                                this::updateLevelsView
                        );


                    }

                    //when this is complete and we have run on UI thread
                    private void updateLevelsView() {
                        progressBar.setVisibility(View.INVISIBLE);
                        levelsGrid.setVisibility(View.VISIBLE);
                        titleView.setVisibility(View.VISIBLE);
                        //mark that we've currently loaded levels into the list
                        levelsLoaded = true;
                        // Create the custom preview adapter
                        levelsAdapter = new MyLevelsGridViewAdapter(getContext(), MyLevelsLayout.this, previews);
                        // Set custom adapter to gridview
                        levelsGrid.setAdapter(levelsAdapter);
                    }
                };

                //start the thread
                thread.start();
            }
        };
        task.execute();
    }

    /**
     * Must be called in index order so previews.add places the preview at position index.
     */
    public void addLevelPreview(GlobalLevelModel level, int index) {
        // currentPreview only ever holds the most recently built preview.
        currentPreview = new MyLevelPreviewView(getContext(), null);
        currentPreview.layout = this;
        currentPreview.selectedIndex = index;
        layoutPreview(currentPreview);
        // The level is assigned after the preview has been sized.
        currentPreview.setLevel(level);

        previews.add(currentPreview);
    }

    /**
     * Every preview is made a square of width / 2 - width / 20; for a screen 1080 pixels wide that
     * is 540 - 54 = 486 pixels per side.
     */
    private void layoutPreview(MyLevelPreviewView preview) {
        int width = Views.getUsableWidth(getContext());
        int height = Views.getUsableHeight(getContext());

        // Measured first at the full screen size, then fixed to the square size by the layout
        // params and the explicit layout call.
        preview.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width / 2 - (width / 20), width / 2 - (width / 20));
        preview.setLayoutParams(layoutParams);
        preview.layout(0, 0, width / 2 - (width / 20), width / 2 - (width / 20));


        // Called directly with 0 as the old size, so the preview gets its square size right away
        // instead of waiting for a layout pass in the grid.
        preview.onSizeChanged(width / 2 - (width / 20), width / 2 - (width / 20), 0, 0);
        preview.requestLayout();
    }

    public void refreshLevels() {
        // Requires a completed load, because levelsAdapter is created only in updateLevelsView.
        levelsAdapter.notifyDataSetChanged();
    }

    public void deleteLevel(int index) {
        final int userId = ApplicationPrefs.Companion.getInstance(getContext()).getUserId();
        // The level id is read when the request is made; index must be valid in levels at this
        // point.
        final MyLevelPreviewView deletedPreview = previews.get(index);
        DeleteLevelTask task = new DeleteLevelTask(getContext(), userId, levels.get(index).getLevelId()) {
            @Override
            public void onTaskCompleted(String output) {
                if (output != null) {
                    // Only the exact reply "Success" counts as deleted; any other reply or null is
                    // reported as a network error and nothing is removed.
                    if (output.equals("Success")) {
                        // Both lists lose the same position so they stay aligned for the adapter.
                        int position = previews.indexOf(deletedPreview);
                        if (position >= 0) {
                            levels.remove(position);
                            previews.remove(position);
                        }
                        selectedLevelIndex = -1;
                        // Removing the last level switches to the empty-state message.
                        if (previews.size() == 0) {
                            noLevelsView.setVisibility(View.VISIBLE);
                        }
                        levelsAdapter.notifyDataSetChanged();
                    } else {
                        errorMessage = "Network Error. Please try again.";
                        Message messageToDisplay = messageHandler.obtainMessage();
                        messageToDisplay.arg1 = 1;
                        messageHandler.sendMessage(messageToDisplay);
                    }
                } else {
                    errorMessage = "Network Error. Please try again.";
                    Message messageToDisplay = messageHandler.obtainMessage();
                    messageToDisplay.arg1 = 1;
                    messageHandler.sendMessage(messageToDisplay);
                }

            }
        };
        task.execute();


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.myLevelsBackButton) {

            // Clears the selection before handing control back to the menu.
            selectedLevelIndex = -1;
            ((GameActivity) getContext()).showMenu();
        }
    }
}
