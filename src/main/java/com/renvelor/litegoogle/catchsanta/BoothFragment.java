/*
 * Builds a sticker screen over a background photo: the sticker grids read their thumbnails from
 * assets, a chosen sticker is placed in the StickerView, its asset path is kept in a Recently
 * table capped at six rows, and the finished picture is saved or passed to other apps. selectProp
 * turns a pack name and grid position into an asset file for loadSticker, which switches to the
 * edit menu, adds the sticker, plays a preview animation and updates the recent list. The
 * tutorials and the hint run as step machines: each advance method reads a shared counter, raises
 * it, shows one message or highlight and posts a runnable again on a fresh Handler after a delay,
 * while stopTutorial and stopHint reset the counters and cancel what is queued. Each tutorial
 * starts only while its preferences flag is empty and writes the flag at once, and per-sticker
 * brightness and opacity are read from preferences under the sticker's hash code.
 */
package com.renvelor.litegoogle.catchsanta;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.Layout;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.sticker.StickerView;

import ads.interstitial.AdManager;
import common.core.data.PrefsStore;
import common.core.data.RecentDatabase;
import app.tutorial.EditToolsAdapter;
import app.common.config.AppConfig;
import app.common.config.Backgrounds;
import app.common.config.SessionCounter;
import app.core.config.StickerState;
import common.core.tool.EditTool;
import com.renvelor.etc.DragState;
import com.renvelor.etc.FloatPoint;
import com.renvelor.popup.PhotoBoothFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Sticker booth screen: a background photo, sticker grids by category, editing tools, four
 * one-time tutorials, a hint sequence and sharing. Nearly every view field is set only in
 * onCreateView, so methods that touch views must not run before it.
 */
@SuppressLint({ "NewApi" })
public class BoothFragment
extends androidx.fragment.app.Fragment
implements EditToolsAdapter.OnToolSelectedListener, DragState.Marker
{
  // Used both as the log tag and as the tag under which showSaveDialog shows the
  // PhotoBoothFragment dialog.
  static String logTag = "F2_BoothFragment";
  private ImageView homeButton;
  Group bottomMenu;
  private ImageView propButton;
  private ImageView shareButton;
  GestureDetector gestureDetector;
  Group propsMenu;
  Group editMenu;
  private ImageView backgroundView;
  private RelativeLayout itemView;
  AppCompatTextView titleText;
  // While true, DrawView.onTouchEvent erases into the cached bitmap. DrawView clears it on a
  // touch-down over a view other than selectedLayout, and applyEditMode and onToolSelected call
  // finishEdit only when it is false.
  boolean editing;
  RelativeLayout seekbarLayout;
  Typeface scriptFont;
  RelativeLayout.LayoutParams selectedParams;
  SeekBar rotateSeekBar;
  Typeface montserratFont;
  // onToolSelected changes its background with no null check, and finishEdit hides its second
  // child. Its tag must parse as an int, because RESET compares it with the number in each "Item"
  // key.
  RelativeLayout selectedLayout;
  SeekBar sizeSeekBar;
  ImageView seekbarCenterDot;
  DrawView drawView;
  SeekBar brightnessSeekBar;
  SeekBar alphaSeekBar;
  Point screenSize;
  SeekBar eraserSeekBar;
  Santa1Adapter santa1Adapter;
  Group eraserMenu;
  Santa2Adapter santa2Adapter;
  ImageView eraserCircleShape;
  Santa3Adapter santa3Adapter;
  FloatPoint startPoint;
  ImageView eraserSquareShape;
  ElvesAdapter elvesAdapter;
  FloatPoint currentPoint;
  RelativeLayout decorationLayout;
  ReindeerAdapter reindeerAdapter;
  int offsetX;
  AppCompatTextView tutorialText;
  int offsetY;
  NestedScrollView propsScroll;
  AppCompatTextView tutorialSkip;
  LinearLayout recentTitle;
  private DragState dragState;
  LinearLayout santa1Title;
  ScaleGestureDetector scaleGestureDetector;
  RecyclerView recentRecycler;
  RecyclerView santa1Recycler;
  RecyclerView santa2Recycler;
  RecyclerView santa3Recycler;
  Handler hintHandler;
  RecyclerView elvesRecycler;
  Handler tutorialHandler;
  RecyclerView reindeerRecycler;
  Handler propsHandler;
  // Recent asset paths, newest first after loadRecentItems; moveRecentToFront leaves them
  // reversed, oldest first. The array's length decides whether the recent section counts in
  // showPropsMenu and in the offsets of scrollToSection.
  String[] recentNames;
  Handler boxHandler;
  // Shared by addRecent and loadRecentItems, each of which assigns a new cursor and closes it
  // before returning.
  Cursor recentCursor;
  ImageView tutorialArrow;
  ImageView tutorialProp;
  ImageView bottomReset;
  ImageView tutorialShare;
  ImageView bottomLight;
  ImageView tutorialReset;
  ImageView bottomFlip;
  ImageView tutorialLight;
  ImageView bottomOpacity;
  ImageView tutorialFlip;
  ImageView bottomDone;
  ImageView tutorialOpacity;
  Paint eraserPaint;
  ImageView bottomClose;
  ImageView tutorialClose;
  // Set by DrawView.onDraw to the cached bitmap of the view being drawn, which is also the bitmap
  // eraser strokes are drawn into.
  Bitmap drawBitmap;
  ImageView iconClose;
  ImageView tutorialDone;
  String textValue;
  Bitmap stickerBitmap;
  ImageView iconRecent;
  ImageView whiteBackground;
  ScrollView eraserScroll;
  ImageView iconSanta1;
  ImageView tutorialBox;
  LinearLayout alphaLayout;
  ImageView iconSanta2;
  ImageView iconSanta3;
  ImageView iconElves;
  RelativeLayout selectedTextLayout;
  ImageView iconReindeer;
  ImageView eraserCircleSize;
  ImageView eraserSquareSize;
  BaseApplication app;
  View hintView;
  int defaultProgress;
  StickerView stickerView;
  private com.xiaopo.flying.sticker.TextSticker textSticker;
  LinearLayout fillLayout;
  Animation bounceAnim;
  LinearLayout rootLayout;
  CustomEditText editor;
  Animation fadeInAnim;
  // Read in CaptureTask.onPostExecute: captured chooses between sharing and the error toast, and
  // shareTarget picks the target by exact name.
  String shareTarget;
  Animation fadeOutAnim;
  Bitmap shareBitmap;
  boolean captured;
  Animation translateDownAnim;
  MediaScannerConnection scanner;
  View fragmentView;
  Animation translateUpAnim;
  int requestGallery = 1001;
  int requestCamera = 2001;
  int requestCrop = 3001;
  int requestSave = 4001;
  private int sizeLevel = 2;
  // Matched against requestCode in onRequestPermissionsResult, so only this request can open the
  // save dialog.
  public final int permissionRequestCode;
  int pendingIndex;
  // Grid sizes per category. showPropsMenu writes the same counts, 21, 44, 36, 12 and 7, as
  // literals, so a change here alone does not reach the grids.
  final int santa1Count;
  final int santa2Count;
  final int santa3Count;
  final int elvesCount;
  final int reindeerCount;
  // Bitmaps keyed by a view's tag; DrawView.onDraw looks up its own tag here on every draw, so an
  // entry must exist before such a view is drawn.
  HashMap<String, Bitmap> bitmapCache;
  HashMap<String, String> pathMap;
  HashMap<String, Integer> brightnessMap;
  HashMap<String, Integer> alphaMap;
  HashMap<String, Integer> rotationMap;
  int stickerCounter;
  // Maps keys such as "Item7" or "Text3" to their layouts, while stickerKeys holds the same keys
  // in a list. The number after the prefix equals the layout's tag, and both removal paths drop
  // the key from both collections.
  HashMap<String, RelativeLayout> stickerLayouts;
  ArrayList<String> stickerKeys;
  ImageButton[] eraserButtons;
  ArrayList<String> itemList;
  int baseProgress;
  private EditToolsAdapter toolsAdapter;
  boolean rotating;
  boolean tutorialEnabled;
  String MODE_HOME;
  String MODE_STICKERS;
  String MODE_EDIT;
  Handler uiHandler;
  boolean hintActive;
  boolean pictureTutorialActive;
  boolean santaTutorialActive;
  boolean stickerTutorialActive;
  boolean shareTutorialActive;
  // Step counter shared by all four tutorials; each advance method returns early unless its own
  // flag is set, and stopTutorial puts the counter back to 0.
  int tutorialStep;
  // Step counter of the hint sequence, reset only by stopHint.
  int hintStep;
  int zoomLevel;
  int stickerPosition;
  int rotationRange;
  RecyclerView.OnItemTouchListener recentTouchListener;
  RecyclerView.OnItemTouchListener santa1TouchListener;
  RecyclerView.OnItemTouchListener santa2TouchListener;
  RecyclerView.OnItemTouchListener santa3TouchListener;
  RecyclerView.OnItemTouchListener elvesTouchListener;
  RecyclerView.OnItemTouchListener reindeerTouchListener;
  View.OnClickListener editClickListener;
  View.OnClickListener propClickListener;
  int brightnessStep;
  private AlertDialog dialog;
  View.OnClickListener mainClickListener;
  // stepRunnable is posted by every tutorial step to schedule the next one; boxRunnable is posted
  // with most messages, propsRunnable by showHoldOnHint and hintRunnable by the hint steps.
  Runnable stepRunnable;
  Runnable boxRunnable;
  Runnable propsRunnable;
  Runnable hintRunnable;
  int cameraRequest;
  // Pinch zoom factor, kept between 1 and 20 by ScaleListener.
  private float scaleFactor;
  float zoom;
  View.OnTouchListener photoTouchListener;
  Matrix drawMatrix;
  Matrix tempMatrix;
  int rotateMode;
  PointF midPoint;
  PointF startMid;
  float scaleValue;
  float rotationValue;
  float offsetValue;
  float[] matrixValues;
  View.OnTouchListener itemTouchListener;
  // Midpoints of the rotate and size seekbars as onCreateView sets them up: 180 of 360 and 9 of
  // 18.
  int rotateCenter;
  int sizeCenter;
  int opacityStep;
  View.OnClickListener itemClickListener;
  int positionX;
  int positionY;
  float scale;
  float rotation;
  View.OnClickListener decorationClickListener;

  // Every listener and runnable is created here with a reference to this fragment, so they already
  // exist when onCreateView and bindViews attach them to views.
  public BoothFragment() {
    permissionRequestCode = 101;

    pendingIndex = 0;

    santa1Count = 21;
    santa2Count = 44;
    santa3Count = 36;
    elvesCount = 12;
    reindeerCount = 7;

    bitmapCache = new HashMap<>();
    pathMap = new HashMap<>();
    brightnessMap = new HashMap<>();
    alphaMap = new HashMap<>();
    rotationMap = new HashMap<>();
    stickerCounter = 2000;
    stickerLayouts = new HashMap<>();
    stickerKeys = new ArrayList<>();
    // Eight slots, each null until filled; resetEraserButtons dereferences every one of them.
    eraserButtons = new ImageButton[8];
    itemList = new ArrayList<>();

    baseProgress = 10;

    toolsAdapter = new EditToolsAdapter(this);
    rotating = false;
    tutorialEnabled = true;

    MODE_HOME = "CATCH_SANTA";
    MODE_STICKERS = "STICKERS";
    MODE_EDIT = "EDIT_STICKER";

    // A Handler made with no looper argument binds to the looper of the thread that constructs the
    // fragment.
    uiHandler = new Handler();

    hintActive = false;

    pictureTutorialActive = false;
    santaTutorialActive = false;
    stickerTutorialActive = false;
    shareTutorialActive = false;

    tutorialStep = 0;
    hintStep = 0;
    zoomLevel = 1;
    stickerPosition = 0;

    rotationRange = 37;

    recentTouchListener = new ItemTouchHandler(this);

    santa1TouchListener = new Santa1TouchListener(this);
    santa2TouchListener = new Santa2TouchListener(this);
    santa3TouchListener = new Santa3TouchListener(this);
    elvesTouchListener = new ElvesTouchListener(this);
    reindeerTouchListener = new ReindeerTouchListener(this);

    editClickListener = new BottomBarClickListener(this);
    propClickListener = new StickerMenuClickListener(this);
    brightnessStep = 100;
    dialog = null;

    mainClickListener = new BoothClickListener(this);
    stepRunnable = new BoothStateRunnable(this);
    boxRunnable = new HideStickerRunnable(this);
    propsRunnable = new SkipTutorialRunnable(this);
    hintRunnable = new ShowPageRunnable(this);
    cameraRequest = 123;
    scaleFactor = 1.0F;
    zoom = 1.0F;
    photoTouchListener = new CanvasTouchListener(this);

    drawMatrix = new Matrix();
    tempMatrix = new Matrix();
    rotateMode = 0;
    midPoint = new PointF();
    startMid = new PointF();
    scaleValue = 1.0F;
    rotationValue = 0.0F;
    offsetValue = 0.0F;

    matrixValues = null;

    itemTouchListener = new MatrixTouchListener(this);

    rotateCenter = 180;
    sizeCenter = 9;
    opacityStep = 100;
    itemClickListener = new EraserClickListener(this);
    positionX = 0;
    positionY = 0;
    scale = 1.0F;
    rotation = 0.0F;

    decorationClickListener = new ShareClickListener(this);
  }

  // Clearing hintActive first turns any hint step that still runs into a no-op, since advanceHint
  // returns at once when it is false.
  final void stopHint() {
    hintActive = false;
    // Only the handler held now is emptied; each hint step makes a new Handler, so this reaches
    // the post of the latest step. Setting it to null lets the next hint start from a fresh
    // handler.
    if (hintHandler != null) {
      hintStep = 0;
      hintHandler.removeCallbacks(hintRunnable);
      hintHandler.removeCallbacksAndMessages(null);
      hintHandler = null;
    }
    // Hides the same overlay views that stopTutorial hides; showPropsHint with a name it does not
    // match only clears the prop and share highlights.
    whiteBackground.setVisibility(8);
    tutorialBox.setVisibility(8);
    tutorialText.setText("");
    tutorialText.setVisibility(8);
    tutorialSkip.setVisibility(8);
    tutorialArrow.setVisibility(8);
    showPropsHint("null");
  }

  // Reads the shape from stickerView, so the buttons and eraserPaint follow whatever shape the
  // view holds. Round gives round joins and caps, square gives mitred joins and square caps, which
  // decide the ends and corners of each stroke DrawView draws with eraserPaint.
  final void updateEraserShape() {
    if (stickerView.isRoundEraser()) {
      eraserCircleShape.setBackgroundResource(R.drawable.btn_eraser_circle_select);
      eraserSquareShape.setBackgroundResource(R.drawable.btn_eraser_square);
      eraserPaint.setStrokeJoin(Paint.Join.ROUND);
      eraserPaint.setStrokeCap(Paint.Cap.ROUND);
    } else {
      eraserCircleShape.setBackgroundResource(R.drawable.btn_eraser_circle);
      eraserSquareShape.setBackgroundResource(R.drawable.btn_eraser_square_select);
      eraserPaint.setStrokeJoin(Paint.Join.MITER);
      eraserPaint.setStrokeCap(Paint.Cap.SQUARE);
    }
  }

  // Looks views up in fragmentView, so it must run after inflation; onCreateView calls it right
  // after. All six edit buttons share editClickListener and all seven category icons share
  // propClickListener, so those listeners must tell the buttons apart by the view they receive.
  private void bindViews() {
    bottomReset = ((ImageView)fragmentView.findViewById(R.id.bottom_reset));
    bottomLight = ((ImageView)fragmentView.findViewById(R.id.bottom_light));
    bottomFlip = ((ImageView)fragmentView.findViewById(R.id.bottom_flip));
    bottomOpacity = ((ImageView)fragmentView.findViewById(R.id.bottom_opacity));
    bottomDone = ((ImageView)fragmentView.findViewById(R.id.bottom_done));
    bottomClose = ((ImageView)fragmentView.findViewById(R.id.bottom_close));
    bottomReset.setOnClickListener(editClickListener);
    bottomLight.setOnClickListener(editClickListener);
    bottomFlip.setOnClickListener(editClickListener);
    bottomOpacity.setOnClickListener(editClickListener);
    bottomDone.setOnClickListener(editClickListener);
    bottomClose.setOnClickListener(editClickListener);

    iconClose = ((ImageView)fragmentView.findViewById(R.id.icon_close_bottom));
    iconRecent = ((ImageView)fragmentView.findViewById(R.id.icon_recently_bottom));
    iconSanta1 = ((ImageView)fragmentView.findViewById(R.id.icon_santa1_bottom));
    iconSanta2 = ((ImageView)fragmentView.findViewById(R.id.icon_santa2_bottom));
    iconSanta3 = ((ImageView)fragmentView.findViewById(R.id.icon_santa3_bottom));
    iconElves = ((ImageView)fragmentView.findViewById(R.id.icon_elves_bottom));
    iconReindeer = ((ImageView)fragmentView.findViewById(R.id.icon_reindeer_bottom));
    iconClose.setOnClickListener(propClickListener);
    iconRecent.setOnClickListener(propClickListener);
    iconSanta1.setOnClickListener(propClickListener);
    iconSanta2.setOnClickListener(propClickListener);
    iconSanta3.setOnClickListener(propClickListener);
    iconElves.setOnClickListener(propClickListener);
    iconReindeer.setOnClickListener(propClickListener);

    propsMenu = ((Group)fragmentView.findViewById(R.id.props_menu_bottom));
    editMenu = ((Group)fragmentView.findViewById(R.id.bottom_edit_menu));

    tutorialProp = ((ImageView)fragmentView.findViewById(R.id.tutorial_prop_btn));
    tutorialShare = ((ImageView)fragmentView.findViewById(R.id.tutorial_share_btn));
    // 0 is View.VISIBLE and 8 is View.GONE, here and in every setVisibility call of this class.
    tutorialProp.setVisibility(0);
    tutorialShare.setVisibility(0);

    tutorialArrow = ((ImageView)fragmentView.findViewById(R.id.tutorial_arrow));
    tutorialLight = ((ImageView)fragmentView.findViewById(R.id.tutorial_light));
    tutorialFlip = ((ImageView)fragmentView.findViewById(R.id.tutorial_flip));
    tutorialOpacity = ((ImageView)fragmentView.findViewById(R.id.tutorial_opacity));
    tutorialClose = ((ImageView)fragmentView.findViewById(R.id.tutorial_close));
    tutorialReset = ((ImageView)fragmentView.findViewById(R.id.tutorial_reset));
    tutorialDone = ((ImageView)fragmentView.findViewById(R.id.tutorial_done));
    tutorialLight.setVisibility(0);
    tutorialFlip.setVisibility(0);
    tutorialOpacity.setVisibility(0);
    tutorialClose.setVisibility(0);
    tutorialReset.setVisibility(0);
    tutorialDone.setVisibility(0);

    // The string "null" matches no branch in either method, so both calls only clear the highlight
    // backgrounds.
    showPropsHint("null");
    showEditHint("null");
  }

  final void showPropsMenu() {
    // checkSantaTutorial runs first, so on the first opening the tutorial's first step is queued
    // while the grids are still being built. loadRecentItems must then fill recentNames before its
    // length is read below.
    checkSantaTutorial();
    updateTitle(MODE_STICKERS);
    propsScroll.smoothScrollTo(0, 0);
    propsScroll.setVisibility(0);
    loadRecentItems();
    for (int i = 0; i < recentNames.length; i++) {
      Log.e(logTag, "Recently Array [" + recentNames[i] + "]");
    }
    // With no recent entries the santa1 icon is marked, otherwise the recent icon.
    if (recentNames.length == 0)
      selectPropsCategory("santa1");
    else
      selectPropsCategory("recently");

    // The recent grid only gets an adapter when there are entries; with none, loadRecentItems has
    // already hidden the recent title.
    if (recentNames.length != 0) {
      RecentAdapter recentAdapter = new RecentAdapter(getContext(), recentNames);
      recentRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
      recentRecycler.setNestedScrollingEnabled(false);
      recentRecycler.setAdapter(recentAdapter);
    }

    // Each call builds new adapters. The list strings are placeholders, since the adapters only
    // use the list size and the bound position.
    ArrayList<String> santa1Items = new ArrayList<>();
    for (int i = 0; i < 21; i++) {
      santa1Items.add("Item " + i);
    }
    santa1Adapter = new Santa1Adapter(getContext(), santa1Items);
    // Three columns. Turning nested scrolling off lets propsScroll scroll the whole page, grids
    // included, as one.
    santa1Recycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
    santa1Recycler.setNestedScrollingEnabled(false);
    santa1Recycler.setAdapter(santa1Adapter);

    ArrayList<String> santa2Items = new ArrayList<>();
    for (int i = 0; i < 44; i++) {
      santa2Items.add("Item " + i);
    }
    santa2Adapter = new Santa2Adapter(getContext(), santa2Items);
    santa2Recycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
    santa2Recycler.setNestedScrollingEnabled(false);
    santa2Recycler.setAdapter(santa2Adapter);

    ArrayList<String> santa3Items = new ArrayList<>();
    for (int i = 0; i < 36; i++) {
      santa3Items.add("Item " + i);
    }
    santa3Adapter = new Santa3Adapter(getContext(), santa3Items);
    santa3Recycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
    santa3Recycler.setNestedScrollingEnabled(false);
    santa3Recycler.setAdapter(santa3Adapter);

    ArrayList<String> elvesItems = new ArrayList<>();
    for (int i = 0; i < 12; i++) {
      elvesItems.add("Item " + i);
    }
    elvesAdapter = new ElvesAdapter(getContext(), elvesItems);
    elvesRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
    elvesRecycler.setNestedScrollingEnabled(false);
    elvesRecycler.setAdapter(elvesAdapter);

    ArrayList<String> reindeerItems = new ArrayList<>();
    for (int i = 0; i < 7; i++) {
      reindeerItems.add("Item " + i);
    }
    reindeerAdapter = new ReindeerAdapter(getContext(), reindeerItems);
    reindeerRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
    reindeerRecycler.setNestedScrollingEnabled(false);
    reindeerRecycler.setAdapter(reindeerAdapter);
  }

  // The query is used only for its row count: below six rows the item is simply inserted, and at
  // six the oldest row is dropped by insertRecent. loadSticker calls this only after isNotRecent
  // has found the item absent.
  private void addRecent(String recentItem) {
    SQLiteDatabase recentDb = new RecentDatabase(getContext()).getWritableDatabase();
    recentCursor = recentDb.rawQuery("SELECT * FROM Recently ORDER BY ROWID DESC", null);
    recentCursor.moveToFirst();
    ContentValues recentRow = new ContentValues();
    if (recentCursor.getCount() < 6) {
      recentRow.put("Item", recentItem);
      recentDb.insert("Recently", null, recentRow);
      Log.e(logTag, "+Add Value - " + recentItem);
    } else {
      insertRecent(recentItem);
    }
    recentCursor.close();
    recentDb.close();
  }

  // Drops the oldest entry, shifts the remaining row ids down and appends the new item.
  private void insertRecent(String recentItem) {
    SQLiteDatabase recentDb = new RecentDatabase(getContext()).getWritableDatabase();
    // Relies on the row ids being exactly 1 to n in insertion order. With rows 1 to 6, deleting
    // row 1 leaves five, the loop moves 2 to 1, 3 to 2 and on up to 6 to 5, and the insert then
    // gets row id 6, one above the largest.
    recentDb.execSQL("DELETE FROM Recently WHERE ROWID=1");
    Cursor recentRows = recentDb.rawQuery("SELECT * FROM Recently", null);
    int count = recentRows.getCount();
    int i = 0;
    while (i < count) {
      // i is raised before the update, so it runs from 1 to count, and row ids are moved down in
      // increasing order, each into the slot just freed.
      i++;
      recentDb.execSQL("UPDATE Recently SET ROWID=" + i + " WHERE ROWID=" + (i + 1));
    }
    recentRows.close();
    ContentValues recentRow = new ContentValues();
    recentRow.put("Item", recentItem);
    recentDb.insert("Recently", null, recentRow);
    recentDb.close();
  }

  // Resets first: eraser off, all seekbars and the eraser menu hidden, the light and opacity
  // buttons back to their off look. Then the named mode, matched ignoring case, switches one of
  // them on. A name that no branch matches, such as "null", leaves everything reset.
  void applyEditMode(String editMode) {
    stickerView.setEraserOn(false);

    seekbarLayout.setVisibility(8);
    rotateSeekBar.setVisibility(8);
    sizeSeekBar.setVisibility(8);
    brightnessSeekBar.setVisibility(8);
    eraserMenu.setVisibility(8);
    alphaSeekBar.setVisibility(8);
    bottomLight.setBackgroundResource(R.drawable.btn_edit_light);
    bottomOpacity.setBackgroundResource(R.drawable.btn_edit_opacity);

    if (editMode.equalsIgnoreCase("brightness")) {
      seekbarLayout.setVisibility(0);
      brightnessSeekBar.setVisibility(0);
      bottomLight.setBackgroundResource(R.drawable.btn_edit_light_on);
    } else if (editMode.equalsIgnoreCase("eraser")) {
      stickerView.setEraserOn(true);

      eraserMenu.setVisibility(0);
    } else if (editMode.equalsIgnoreCase("opacity")) {
      seekbarLayout.setVisibility(0);
      alphaSeekBar.setVisibility(0);
      bottomOpacity.setBackgroundResource(R.drawable.btn_edit_opacity_on);
    } else if (editMode.equalsIgnoreCase("done")) {
      if (!editing) {
        finishEdit();
      } else {
        stickerView.setEraserOn(false);
      }
    }
  }

  // Shows one of the rotate, size, opacity and eraser controls; DONE hides all four and puts the
  // home title back. Any other tool, RESET included, changes nothing here, and seekbarLayout
  // itself is left as it is.
  private void applyMode(EditTool editTool) {
    switch (editTool) {
      case ROTATE:
        rotateSeekBar.setVisibility(0);
        sizeSeekBar.setVisibility(8);
        alphaSeekBar.setVisibility(8);
        eraserMenu.setVisibility(8);
        break;
      case SIZE:
        rotateSeekBar.setVisibility(8);
        sizeSeekBar.setVisibility(0);
        alphaSeekBar.setVisibility(8);
        eraserMenu.setVisibility(8);
        break;
      case ERASER:
        rotateSeekBar.setVisibility(8);
        sizeSeekBar.setVisibility(8);
        alphaSeekBar.setVisibility(8);
        eraserMenu.setVisibility(0);
        break;
      case OPACITY:
        rotateSeekBar.setVisibility(8);
        sizeSeekBar.setVisibility(8);
        alphaSeekBar.setVisibility(0);
        eraserMenu.setVisibility(8);
        break;
      case DONE:
        updateTitle(MODE_HOME);
        rotateSeekBar.setVisibility(8);
        sizeSeekBar.setVisibility(8);
        alphaSeekBar.setVisibility(8);
        eraserMenu.setVisibility(8);
        break;
      default:
        break;
    }
  }

  // Each call handles the current step, raises tutorialStep and posts stepRunnable on a new
  // Handler, so the delay given is the time until the next step. Step 0 waits 800 ms, step 1
  // raises the overlay and the bottom menu, steps 2 to 4 show three messages, step 5 points at the
  // props button and step 6 ends the tutorial. From the start, the last step comes after 800 +
  // 1000 + 6000 + 6000 + 2000 + 4000 = 19800 ms.
  final void advancePictureTutorial()
  {
    if (!pictureTutorialActive) {
      return;
    }
    switch (tutorialStep)
    {
    case 0:
      tutorialStep += 1;
      tutorialHandler = new Handler();
      tutorialHandler.postDelayed(stepRunnable, 800L);
      break;
    case 1:
      tutorialStep += 1;
      tutorialHandler = new Handler();
      tutorialHandler.postDelayed(stepRunnable, 1000L);
      // The clickable white overlay takes the taps meant for the views below it while the tutorial
      // runs.
      whiteBackground.setVisibility(0);
      whiteBackground.setClickable(true);
      bottomMenu.setVisibility(0);
      editMenu.setVisibility(8);
      break;
    case 2:
      tutorialStep += 1;
      tutorialHandler = new Handler();
      tutorialHandler.postDelayed(stepRunnable, 6000L);
      tutorialBox.setVisibility(0);
      tutorialBox.startAnimation(translateDownAnim);
      tutorialText.setText(getResources().getString(R.string.v7_tutorial_01));
      tutorialText.startAnimation(translateDownAnim);
      // boxRunnable is queued 5000 ms in, one second before the next step at 6000 ms.
      boxHandler = new Handler();
      boxHandler.postDelayed(boxRunnable, 5000L);
      showPropsHint("null");
      showEditHint("null");

      tutorialSkip.setVisibility(0);
      tutorialSkip.setText("SKIP");
      tutorialSkip.startAnimation(translateDownAnim);
      break;
    case 3:
      tutorialStep += 1;
      tutorialHandler = new Handler();
      tutorialHandler.postDelayed(stepRunnable, 6000L);
      tutorialText.setVisibility(0);
      tutorialText.startAnimation(translateDownAnim);
      tutorialText.setText(getResources().getString(R.string.v7_tutorial_02));
      boxHandler = new Handler();
      boxHandler.postDelayed(boxRunnable, 5000L);
      break;
    case 4:
      tutorialStep += 1;
      tutorialHandler = new Handler();
      tutorialHandler.postDelayed(stepRunnable, 2000L);
      tutorialText.setVisibility(0);
      tutorialText.startAnimation(translateDownAnim);
      tutorialText.setText(getResources().getString(R.string.v7_tutorial_03));
      boxHandler = new Handler();
      boxHandler.postDelayed(boxRunnable, 6000L);
      break;
    case 5:
      tutorialStep += 1;
      tutorialHandler = new Handler();
      tutorialHandler.postDelayed(stepRunnable, 4000L);
      showPropsHint("props");
      break;
    case 6:
      tutorialStep += 1;
      tutorialHandler = new Handler();
      // stopTutorial removes this post again from the same handler, so nothing follows step 6.
      tutorialHandler.postDelayed(stepRunnable, 6000L);

      stopTutorial();
      break;
    default:
      break;
    }
  }

  // Same stepping as the picture tutorial with the santa messages: steps 0 and 1 raise the overlay
  // and wait, steps 2 to 4 show three messages 6000 ms apart, and step 5 fades the text and ends
  // the tutorial. Step 5 does not raise the counter, as stopTutorial sets it back to 0.
  final void advanceSantaTutorial() {
    if (!santaTutorialActive) {
      return;
    }
    switch (tutorialStep)
    {
    case 0:
      tutorialStep += 1;
      tutorialHandler = new Handler();
      tutorialHandler.postDelayed(stepRunnable, 800L);
      whiteBackground.setVisibility(0);
      whiteBackground.setClickable(true);
      break;
    case 1:
      tutorialStep += 1;
      tutorialHandler = new Handler();
      tutorialHandler.postDelayed(stepRunnable, 1000L);
      break;
    case 2:
      tutorialStep += 1;
      tutorialHandler = new Handler();
      tutorialHandler.postDelayed(stepRunnable, 6000L);
      tutorialBox.setVisibility(0);
      tutorialBox.startAnimation(translateDownAnim);
      tutorialText.setVisibility(0);
      tutorialText.setText(getResources().getString(R.string.v7_tutorial_add_santa_01));
      tutorialText.startAnimation(translateDownAnim);
      boxHandler = new Handler();
      boxHandler.postDelayed(boxRunnable, 5000L);
      tutorialSkip.setVisibility(0);
      tutorialSkip.setText("SKIP");
      tutorialSkip.startAnimation(translateDownAnim);
      break;
    case 3:
      tutorialStep += 1;
      tutorialHandler = new Handler();
      tutorialHandler.postDelayed(stepRunnable, 6000L);
      tutorialText.setVisibility(0);
      tutorialText.setText(getResources().getString(R.string.v7_tutorial_add_santa_02));
      tutorialText.startAnimation(translateDownAnim);
      boxHandler = new Handler();
      boxHandler.postDelayed(boxRunnable, 5000L);
      break;
    case 4:
      tutorialStep += 1;
      tutorialHandler = new Handler();
      tutorialHandler.postDelayed(stepRunnable, 6000L);
      tutorialText.setVisibility(0);
      tutorialText.setText(getResources().getString(R.string.v7_tutorial_add_santa_03));
      tutorialText.startAnimation(translateDownAnim);
      break;
    case 5:
      tutorialText.startAnimation(fadeOutAnim);
      tutorialText.setVisibility(8);

      stopTutorial();
      break;
    default:
      break;
    }
  }

  // Step 0 posts with no delay, step 2 points at the share button, steps 3 to 6 show four messages
  // 6000 ms apart, and step 7 fades the text and ends the tutorial.
  final void advanceShareTutorial() {
    if (!shareTutorialActive) {
      return;
    }
    switch (tutorialStep)
    {
    case 0:
      tutorialStep += 1;
      tutorialHandler = new Handler();
      tutorialHandler.post(stepRunnable);
      whiteBackground.setVisibility(0);
      whiteBackground.setClickable(true);
      break;
    case 1:
      tutorialStep += 1;
      tutorialHandler = new Handler();
      tutorialHandler.postDelayed(stepRunnable, 1000L);
      break;
    case 2:
      tutorialStep += 1;
      tutorialHandler = new Handler();
      tutorialHandler.postDelayed(stepRunnable, 1000L);
      showPropsHint("share");
      showEditHint("null");
      break;
    case 3:
      tutorialStep += 1;
      tutorialHandler = new Handler();
      tutorialHandler.postDelayed(stepRunnable, 6000L);
      tutorialBox.setVisibility(0);
      tutorialBox.startAnimation(translateDownAnim);
      tutorialText.setVisibility(0);
      tutorialText.setText(getResources().getString(R.string.v7_tutorial_share_01));
      tutorialText.startAnimation(translateDownAnim);
      boxHandler = new Handler();
      boxHandler.postDelayed(boxRunnable, 5000L);

      tutorialSkip.setVisibility(0);
      tutorialSkip.setText("SKIP");
      tutorialSkip.startAnimation(translateDownAnim);
      break;
    case 4:
      tutorialStep += 1;
      tutorialHandler = new Handler();
      tutorialHandler.postDelayed(stepRunnable, 6000L);
      tutorialText.setVisibility(0);
      tutorialText.setText(getResources().getString(R.string.v7_tutorial_share_02));
      tutorialText.startAnimation(translateDownAnim);
      boxHandler = new Handler();
      boxHandler.postDelayed(boxRunnable, 5000L);
      break;
    case 5:
      tutorialStep += 1;
      tutorialHandler = new Handler();
      tutorialHandler.postDelayed(stepRunnable, 6000L);
      tutorialText.setVisibility(0);
      tutorialText.setText(getResources().getString(R.string.v7_tutorial_share_03));
      tutorialText.startAnimation(translateDownAnim);
      boxHandler = new Handler();
      boxHandler.postDelayed(boxRunnable, 5000L);
      break;
    case 6:
      tutorialStep += 1;
      tutorialHandler = new Handler();
      tutorialHandler.postDelayed(stepRunnable, 6000L);
      tutorialText.setVisibility(0);
      tutorialText.setText(getResources().getString(R.string.v7_tutorial_share_04));
      tutorialText.startAnimation(translateDownAnim);
      break;
    case 7:
      tutorialText.startAnimation(fadeOutAnim);
      tutorialText.setVisibility(8);

      stopTutorial();
      break;
    default:
      break;
    }
  }

  // Step 0 swaps the bottom menu for the edit menu so the tools it points at are on screen. Steps
  // 3 to 8 each show a message and highlight, in order, the light, flip, opacity, delete, reset
  // and done buttons. Step 9 ends the tutorial, and stopTutorial then clears rootLayout and shows
  // stickerView again.
  final void advanceStickerTutorial()
  {
    if (!stickerTutorialActive) {
      return;
    }
    switch (tutorialStep)
    {
    case 0:
      tutorialStep += 1;
      tutorialHandler = new Handler();
      tutorialHandler.postDelayed(stepRunnable, 800L);
      whiteBackground.setVisibility(0);
      whiteBackground.setClickable(true);
      bottomMenu.setVisibility(8);
      editMenu.setVisibility(0);
      break;
    case 1:
      tutorialStep += 1;
      tutorialHandler = new Handler();
      tutorialHandler.postDelayed(stepRunnable, 1000L);
      break;
    case 2:
      tutorialStep += 1;
      tutorialHandler = new Handler();
      tutorialHandler.postDelayed(stepRunnable, 6000L);
      tutorialBox.setVisibility(0);
      tutorialBox.startAnimation(translateDownAnim);
      tutorialText.setVisibility(0);
      tutorialText.setText(getString(R.string.v7_tutorial_move_resize));
      tutorialText.startAnimation(translateDownAnim);
      boxHandler = new Handler();
      boxHandler.postDelayed(boxRunnable, 5000L);
      showPropsHint("null");
      showEditHint("null");

      tutorialSkip.setVisibility(0);
      tutorialSkip.setText("SKIP");
      tutorialSkip.startAnimation(translateDownAnim);
      break;
    case 3:
      tutorialStep += 1;
      tutorialHandler = new Handler();
      tutorialHandler.postDelayed(stepRunnable, 6000L);
      tutorialText.setVisibility(0);
      tutorialText.setText(getString(R.string.tutorial_03_1));
      tutorialText.startAnimation(translateDownAnim);
      boxHandler = new Handler();
      boxHandler.postDelayed(boxRunnable, 5000L);

      showEditHint("light");
      break;
    case 4:
      tutorialStep += 1;
      tutorialHandler = new Handler();
      tutorialHandler.postDelayed(stepRunnable, 6000L);
      tutorialText.setVisibility(0);
      tutorialText.setText(getString(R.string.tutorial_04));
      tutorialText.startAnimation(translateDownAnim);
      boxHandler = new Handler();
      boxHandler.postDelayed(boxRunnable, 5000L);

      showEditHint("flip");
      break;
    case 5:
      tutorialStep += 1;
      tutorialHandler = new Handler();
      tutorialHandler.postDelayed(stepRunnable, 6000L);
      tutorialText.setVisibility(0);
      tutorialText.setText(getString(R.string.tutorial_06));
      tutorialText.startAnimation(translateDownAnim);
      boxHandler = new Handler();
      boxHandler.postDelayed(boxRunnable, 5000L);

      showEditHint("opacity");
      break;
    case 6:
      tutorialStep += 1;
      tutorialHandler = new Handler();
      tutorialHandler.postDelayed(stepRunnable, 6000L);
      tutorialText.setVisibility(0);
      tutorialText.setText(getString(R.string.tutorial_07));
      tutorialText.startAnimation(translateDownAnim);
      boxHandler = new Handler();
      boxHandler.postDelayed(boxRunnable, 5000L);

      showEditHint("delete");
      break;
    case 7:
      tutorialStep += 1;
      tutorialHandler = new Handler();
      tutorialHandler.postDelayed(stepRunnable, 6000L);
      tutorialText.setVisibility(0);
      tutorialText.setText(getString(R.string.tutorial_08));
      tutorialText.startAnimation(translateDownAnim);
      boxHandler = new Handler();
      boxHandler.postDelayed(boxRunnable, 5000L);

      showEditHint("reset");
      break;
    case 8:
      tutorialStep += 1;
      tutorialHandler = new Handler();
      tutorialHandler.postDelayed(stepRunnable, 6000L);
      tutorialText.setVisibility(0);
      tutorialText.setText(getString(R.string.tutorial_09));
      tutorialText.startAnimation(translateDownAnim);

      showEditHint("done");
      break;
    case 9:
      tutorialText.startAnimation(fadeOutAnim);
      tutorialText.setVisibility(8);

      stopTutorial();
      break;
    default:
      break;
    }
  }

  // Runs on hintStep and hintHandler, apart from the tutorials. Steps 1 and 2 show the two
  // messages and point first at the props button and then at the share button, and step 3 ends the
  // sequence.
  final void advanceHint() {
    if (!hintActive) {
      return;
    }
    switch (hintStep)
    {
    case 0:
      hintStep += 1;
      hintHandler = new Handler();
      hintHandler.postDelayed(hintRunnable, 1000L);
      break;
    case 1:
      hintStep += 1;
      hintHandler = new Handler();
      hintHandler.postDelayed(hintRunnable, 6000L);
      tutorialBox.setVisibility(0);
      tutorialBox.startAnimation(translateDownAnim);
      tutorialSkip.setVisibility(0);
      tutorialSkip.setText("SKIP");
      tutorialSkip.startAnimation(translateDownAnim);
      tutorialText.setVisibility(0);
      tutorialText.setText(getString(R.string.tutorial_10));
      tutorialText.startAnimation(translateDownAnim);
      boxHandler = new Handler();
      boxHandler.postDelayed(boxRunnable, 5000L);
      // Each hint message is queued for dismissal 5000 ms in, one second before the next hint
      // step.
      scheduleHintDismiss();
      showPropsHint("props");
      break;
    case 2:
      hintStep += 1;
      hintHandler = new Handler();
      hintHandler.postDelayed(hintRunnable, 6000L);
      tutorialText.setVisibility(0);
      tutorialText.startAnimation(fadeInAnim);
      tutorialText.setText(getString(R.string.tutorial_11));
      scheduleHintDismiss();
      showPropsHint("share");
      break;
    case 3:
      hintStep += 1;
      hintHandler = new Handler();
      // stopHint empties the handler just made, so this post never runs.
      hintHandler.postDelayed(hintRunnable, 6000L);
      stopHint();
      break;
    default:
      break;
    }
  }

  // Only the sticker tutorial hides stickerView and leaves previews in rootLayout, so only it
  // restores them; removeAllViews drops every preview there, not only the tutorial's.
  final void stopTutorial() {
    if (stickerTutorialActive) {
      rootLayout.removeAllViews();
      stickerTutorialActive = false;
      stickerView.setVisibility(0);
    }
    // All flags and the shared counter go back to their start, so a tutorial started later begins
    // at step 0.
    pictureTutorialActive = false;
    santaTutorialActive = false;
    shareTutorialActive = false;
    tutorialStep = 0;
    // Each handler is emptied and set to null; the start and advance methods always make a new one
    // before posting.
    if (tutorialHandler != null) {
      tutorialHandler.removeCallbacks(stepRunnable);
      tutorialHandler.removeCallbacksAndMessages(null);
      tutorialHandler = null;
    }
    if (boxHandler != null) {
      boxHandler.removeCallbacks(boxRunnable);
      boxHandler.removeCallbacksAndMessages(null);
      boxHandler = null;
    }
    if (propsHandler != null) {
      propsHandler.removeCallbacks(propsRunnable);
      propsHandler.removeCallbacksAndMessages(null);
      propsHandler = null;
    }
    // The hint fields are left alone; stopHint resets those.
    whiteBackground.setVisibility(8);
    tutorialBox.setVisibility(8);
    tutorialText.setText("");
    tutorialText.setVisibility(8);
    tutorialSkip.setVisibility(8);
    tutorialArrow.setVisibility(8);
    showPropsHint("null");
    showEditHint("null");
  }

  // The preference key is the current sticker's hash code in decimal, and showBrightnessSeekBar
  // adds "_BRIGHTNESS": a hash code of 12345 reads "12345" for opacity and "12345_BRIGHTNESS" for
  // brightness. Each call sets a new listener in place of the old one.
  final void showOpacitySeekBar() {
    seekbarLayout.setVisibility(0);
    alphaSeekBar.setVisibility(0);
    seekbarCenterDot.setVisibility(8);
    alphaSeekBar.setProgress(loadProgress(Integer.toString(stickerView.getCurrentStickerHashcode())));
    alphaSeekBar.setOnSeekBarChangeListener(new OpacitySeekBarListener(this));
  }

  final void showBrightnessSeekBar() {
    seekbarLayout.setVisibility(0);
    brightnessSeekBar.setVisibility(0);
    seekbarCenterDot.setVisibility(0);
    brightnessSeekBar.setProgress(loadProgress(Integer.toString(stickerView.getCurrentStickerHashcode()) + "_BRIGHTNESS"));
    brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));
  }

  final void requestShare() {
    // With no stickers on the canvas, the hold-on hint points at the props button instead;
    // otherwise the permission check leads to the save dialog.
    if (stickerView.getStickerCount() == 0) {
      showHoldOnHint();
    } else {
      checkStoragePermission();
    }
  }

  final void checkPictureTutorial()
  {
    // Any stored value other than an empty string keeps the tutorial from starting. "YES" is
    // written before the start, so leaving the screen midway does not replay it. The other three
    // checks follow the same rule with their own keys.
    String tutorialFlag = PrefsStore.getString(getContext(), "TUTORIAL_1_GET_PICTURE");
    if (tutorialFlag.equals("")) {
      PrefsStore.putString(getContext(), "TUTORIAL_1_GET_PICTURE", "YES");
      startPictureTutorial();
    }
  }

  private void checkSantaTutorial() {
    String tutorialFlag = PrefsStore.getString(getContext(), "TUTORIAL_2_ADD_SANTA");
    if (tutorialFlag.equals("")) {
      PrefsStore.putString(getContext(), "TUTORIAL_2_ADD_SANTA", "YES");
      startSantaTutorial();
    }
  }

  final void checkShareTutorial() {
    String tutorialFlag = PrefsStore.getString(getContext(), "TUTORIAL_3_SHARE");
    if (tutorialFlag.equals("")) {
      PrefsStore.putString(getContext(), "TUTORIAL_3_SHARE", "YES");
      startShareTutorial();
    }
  }

  private void checkStickerTutorial() {
    String tutorialFlag = PrefsStore.getString(getContext(), "TUTORIAL_4_STICKER");
    if (tutorialFlag.equals("")) {
      PrefsStore.putString(getContext(), "TUTORIAL_4_STICKER", "YES");
      startStickerTutorial();
    }
  }

  // Both permissions must be granted before the save dialog opens.
  @TargetApi(Build.VERSION_CODES.M)
  public void checkStoragePermission()
  {
    if ((androidx.core.content.ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) && (androidx.core.content.ContextCompat.checkSelfPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED))
    {
      showSaveDialog();
    } else {
      shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE");

      requestPermissions(new String[] { "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" }, permissionRequestCode);
    }
  }

  // Drops a stored per-sticker progress, under the same keys that loadProgress and saveProgress
  // use.
  void clearProgress(String progressKey)
  {
    PrefsStore.remove(getContext(), progressKey);
  }

  // Maps a 0 to 100 progress onto 0 to 255: 100 gives 255.0, 40 gives 102.0.
  float progressToScale(int progressValue)
  {
    return progressValue * 2.55F;
  }

  // Passes the item as a bound argument, so the characters of the path are matched literally;
  // returns true when no row holds it.
  private boolean isNotRecent(String recentItem) {
    SQLiteDatabase recentDb = new RecentDatabase(getContext()).getWritableDatabase();
    Cursor recentRows = recentDb.rawQuery("SELECT * FROM Recently WHERE Item=?", new String[] { recentItem });
    boolean notFound = false;
    if (!recentRows.moveToFirst()) {
      notFound = true;
    }
    recentRows.close();
    recentDb.close();
    return notFound;
  }

  private int loadProgress(String progressKey)
  {
    return PrefsStore.getInt(getContext(), progressKey);
  }

  void saveProgress(String progressKey, int progressValue)
  {
    PrefsStore.putInt(getContext(), progressKey, progressValue);
  }

  // ORDER BY ROWID DESC puts the newest first, since insertRecent and moveRecentToFront keep row
  // ids in insertion order. The array is sized from the row count before reading, so each row
  // fills one slot.
  private void loadRecentItems() {
    SQLiteDatabase recentDb = new RecentDatabase(getContext()).getReadableDatabase();
    recentCursor = recentDb.rawQuery("SELECT * FROM Recently ORDER BY ROWID DESC", null);
    recentNames = new String[recentCursor.getCount()];
    Log.i(logTag, "get recently count = " + recentCursor.getCount());
    int i = 0;
    while (recentCursor.moveToNext()) {
      String recentItem = recentCursor.getString(recentCursor.getColumnIndex("Item"));
      Log.e(logTag, "itemResult = " + recentItem);
      recentNames[i] = recentItem;
      i++;
    }
    recentCursor.close();
    recentDb.close();
    for (i = 0; i < recentNames.length; i++) {
      Log.e(logTag, "=Array Data - " + recentNames[i]);
    }
    // The recent title is hidden when there are no entries, matching the case in scrollToSection
    // where no recent section is counted.
    if (recentNames.length == 0)
      recentTitle.setVisibility(8);
    else
      recentTitle.setVisibility(0);
  }

  // Moves an existing entry to the newest position. With rows 1:A 2:B 3:C 4:D and item B, B's row
  // is deleted, recentNames [D,C,B,A] is reversed to [A,B,C,D], B is found at j = 1 so i = 2, the
  // loop moves 3 to 2 and 4 to 3 (its third update matches no row), and the insert gives B row id
  // 4, leaving A, C, D, B.
  private void moveRecentToFront(String recentItem)
  {
    SQLiteDatabase recentDb = new RecentDatabase(getContext()).getWritableDatabase();
    recentDb.execSQL("DELETE FROM Recently WHERE Item=?", new Object[] { recentItem });
    // Arrays.asList is backed by recentNames, so the reverse also reorders the field itself, which
    // stays oldest first until loadRecentItems refills it.
    List recentList = Arrays.asList(recentNames);
    Collections.reverse(recentList);
    recentNames = ((String[])recentList.toArray(new String[recentList.size()]));

    int i = 1;
    for (int j = 0; j < recentNames.length; j++) {
      if (recentItem.equals(recentNames[j])) {
        i = j + 1;
      }
    }
    Log.e(logTag, "Index = " + i);

    Cursor recentRows = recentDb.rawQuery("SELECT * FROM Recently", null);
    int k = recentRows.getCount();
    for (int m = 0; m < k; m++) {
      recentDb.execSQL("UPDATE Recently SET ROWID=" + (i + m) + " WHERE ROWID=" + (i + m + 1));
    }
    recentRows.close();

    ContentValues recentRow = new ContentValues();
    recentRow.put("Item", recentItem);
    recentDb.insert("Recently", null, recentRow);
    recentDb.close();
  }

  void onEditClick(ImageView view)
  {
    // applyEditMode with "null" only resets: eraser off, seekbars and eraser menu hidden, buttons
    // back to their off look.
    applyEditMode("null");
    if (!stickerView.isEraserOn()) {
      finishEdit();
    } else {
      stickerView.setEraserOn(false);
      seekbarLayout.setVisibility(8);
      eraserMenu.setVisibility(8);
      editMenu.setVisibility(8);
    }
  }

  // The dismiss is queued on tutorialHandler rather than on hintHandler, so stopTutorial cancels
  // it and stopHint does not.
  void scheduleHintDismiss() {
    tutorialHandler = new Handler();
    tutorialHandler.postDelayed(new HideViewsRunnable(this), 5000L);
  }

  // Section indexes are 0 recent, 1 santa1, 2 santa2, 3 santa3, 4 elves and 5 reindeer; any other
  // index leaves the scroll as it is. Each offset adds one title height and one grid height to the
  // previous offset, taking every title as tall as santa1Title or recentTitle, and all heights are
  // 0 until layout has run.
  void scrollToSection(int sectionIndex)
  {
    if (recentNames.length == 0) {
      // Without a recent section, 0 and 1 both go to the top. With a 60 px title and a 700 px
      // santa1 grid, section 2 scrolls to 760 and section 3 to 760 + 60 + the santa2 grid height.
      int i = 0 + santa1Title.getHeight() + santa1Recycler.getHeight();
      int j = 0 + santa1Title.getHeight() + i + santa2Recycler.getHeight();
      int k = 0 + santa1Title.getHeight() + j + santa3Recycler.getHeight();
      int m = 0 + santa1Title.getHeight() + k + elvesRecycler.getHeight();

      if (sectionIndex == 0)
        propsScroll.scrollTo(0, 0);
      else if (sectionIndex == 1)
        propsScroll.scrollTo(0, 0);
      else if (sectionIndex == 2)
        propsScroll.scrollTo(0, i);
      else if (sectionIndex == 3)
        propsScroll.scrollTo(0, j);
      else if (sectionIndex == 4)
        propsScroll.scrollTo(0, k);
      else if (sectionIndex == 5)
        propsScroll.scrollTo(0, m);
    } else {
      // With recent entries each index scrolls to the top of its own section; i is where santa1
      // starts.
      int i = recentTitle.getHeight() + recentRecycler.getHeight();
      int j = recentTitle.getHeight() + i + santa1Recycler.getHeight();
      int k = recentTitle.getHeight() + j + santa2Recycler.getHeight();
      int m = recentTitle.getHeight() + k + santa3Recycler.getHeight();
      int n = recentTitle.getHeight() + m + elvesRecycler.getHeight();

      if (sectionIndex == 0)
        propsScroll.scrollTo(0, 0);
      else if (sectionIndex == 1)
        propsScroll.scrollTo(0, i);
      else if (sectionIndex == 2)
        propsScroll.scrollTo(0, j);
      else if (sectionIndex == 3)
        propsScroll.scrollTo(0, k);
      else if (sectionIndex == 4)
        propsScroll.scrollTo(0, m);
      else if (sectionIndex == 5)
        propsScroll.scrollTo(0, n);
    }
  }

  void selectPropsCategory(String categoryName)
  {
    // All six icons go back to their normal look before one is marked, so at most one is marked; a
    // name that matches none, compared ignoring case, leaves all of them unmarked.
    iconRecent.setBackgroundResource(R.drawable.btn_prop_recently);
    iconSanta1.setBackgroundResource(R.drawable.btn_prop_santa1);
    iconSanta2.setBackgroundResource(R.drawable.btn_prop_santa2);
    iconSanta3.setBackgroundResource(R.drawable.btn_prop_santa3);
    iconElves.setBackgroundResource(R.drawable.btn_prop_elves);
    iconReindeer.setBackgroundResource(R.drawable.btn_prop_reindeer);

    if (categoryName.equalsIgnoreCase("recently")) {
      iconRecent.setBackgroundResource(R.drawable.btn_prop_recently_on);
    } else if (categoryName.equalsIgnoreCase("santa1")) {
      iconSanta1.setBackgroundResource(R.drawable.btn_prop_santa1_on);
    } else if (categoryName.equalsIgnoreCase("santa2")) {
      iconSanta2.setBackgroundResource(R.drawable.btn_prop_santa2_on);
    } else if (categoryName.equalsIgnoreCase("santa3")) {
      iconSanta3.setBackgroundResource(R.drawable.btn_prop_santa3_on);
    } else if (categoryName.equalsIgnoreCase("elves")) {
      iconElves.setBackgroundResource(R.drawable.btn_prop_elves_on);
    } else if (categoryName.equalsIgnoreCase("reindeer"))
      iconReindeer.setBackgroundResource(R.drawable.btn_prop_reindeer_on);
  }

  private void showEditHint(String hintTarget)
  {
    // Clears all six highlight backgrounds. Then, for the named button, it sizes the arrow like
    // that button, centres it above the button with a 25 px bottom margin, sets the highlight
    // drawable and animates the button to 1.6 times its size. Names are compared case-sensitively,
    // and any other name only clears.
    tutorialReset.setBackgroundResource(0);
    tutorialLight.setBackgroundResource(0);
    tutorialFlip.setBackgroundResource(0);
    tutorialOpacity.setBackgroundResource(0);
    tutorialClose.setBackgroundResource(0);
    tutorialDone.setBackgroundResource(0);

    if (hintTarget.equals("reset")) {
      // getWidth and getHeight give the laid-out size, which is 0 before the first layout pass.
      ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(tutorialReset.getWidth(), tutorialReset.getHeight());
      params.leftToLeft = tutorialReset.getId();
      params.rightToRight = tutorialReset.getId();
      params.bottomToTop = tutorialReset.getId();
      params.bottomMargin = 25;

      tutorialArrow.setLayoutParams(params);
      tutorialReset.setBackgroundResource(R.drawable.img_tutorial_reset);
      // animate() returns the view's single animator, so the two calls add scaleX and scaleY to
      // one animation, which withLayer runs on a hardware layer.
      tutorialReset.animate().scaleX(1.6F).withLayer();
      tutorialReset.animate().scaleY(1.6F).withLayer();
    } else if (hintTarget.equals("light"))
    {
      ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(tutorialLight.getWidth(), tutorialLight.getHeight());
      params.leftToLeft = tutorialLight.getId();
      params.rightToRight = tutorialLight.getId();
      params.bottomToTop = tutorialLight.getId();
      params.bottomMargin = 25;

      tutorialArrow.setLayoutParams(params);
      tutorialLight.setBackgroundResource(R.drawable.img_tutorial_light);
      tutorialLight.animate().scaleX(1.6F).withLayer();
      tutorialLight.animate().scaleY(1.6F).withLayer();
    } else if (hintTarget.equals("flip"))
    {
      ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(tutorialFlip.getWidth(), tutorialFlip.getHeight());
      params.leftToLeft = tutorialFlip.getId();
      params.rightToRight = tutorialFlip.getId();
      params.bottomToTop = tutorialFlip.getId();
      params.bottomMargin = 25;

      tutorialArrow.setLayoutParams(params);
      tutorialFlip.setBackgroundResource(R.drawable.img_tutorial_filp);
      tutorialFlip.animate().scaleX(1.6F).withLayer();
      tutorialFlip.animate().scaleY(1.6F).withLayer();
    } else if (hintTarget.equals("opacity"))
    {
      ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(tutorialOpacity.getWidth(), tutorialOpacity.getHeight());
      params.leftToLeft = tutorialOpacity.getId();
      params.rightToRight = tutorialOpacity.getId();
      params.bottomToTop = tutorialOpacity.getId();
      params.bottomMargin = 25;

      tutorialArrow.setLayoutParams(params);
      tutorialOpacity.setBackgroundResource(R.drawable.img_tutorial_opacity);
      tutorialOpacity.animate().scaleX(1.6F).withLayer();
      tutorialOpacity.animate().scaleY(1.6F).withLayer();
    } else if (hintTarget.equals("delete"))
    {
      ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(tutorialClose.getWidth(), tutorialClose.getHeight());
      params.leftToLeft = tutorialClose.getId();
      params.rightToRight = tutorialClose.getId();
      params.bottomToTop = tutorialClose.getId();
      params.bottomMargin = 25;

      tutorialArrow.setLayoutParams(params);
      tutorialClose.setBackgroundResource(R.drawable.img_tutorial_delete);
      tutorialClose.animate().scaleX(1.6F).withLayer();
      tutorialClose.animate().scaleY(1.6F).withLayer();
    } else if (hintTarget.equals("done")) {
      ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(tutorialDone.getWidth(), tutorialDone.getHeight());
      params.leftToLeft = tutorialDone.getId();
      params.rightToRight = tutorialDone.getId();
      params.bottomToTop = tutorialDone.getId();
      params.bottomMargin = 25;

      tutorialArrow.setLayoutParams(params);
      tutorialDone.setBackgroundResource(R.drawable.img_tutorial_done);
      tutorialDone.animate().scaleX(1.6F).withLayer();
      tutorialDone.animate().scaleY(1.6F).withLayer();
    }
  }

  private void showHoldOnHint()
  {
    // Raises the same overlay, box, text and SKIP as a tutorial step and points at the props
    // button, then posts propsRunnable after 4000 ms on propsHandler, which stopTutorial cancels.
    // It sets no tutorial flag, so no advance method acts on it.
    whiteBackground.setVisibility(0);
    whiteBackground.setClickable(true);
    tutorialBox.setVisibility(0);
    tutorialBox.startAnimation(translateDownAnim);
    tutorialText.setVisibility(0);
    tutorialText.setText(getResources().getString(R.string.v7_tutorial_hold_on));
    tutorialText.startAnimation(translateDownAnim);

    tutorialSkip.setVisibility(0);
    tutorialSkip.setText("SKIP");
    tutorialSkip.startAnimation(translateDownAnim);
    showPropsHint("props");

    propsHandler = new Handler();
    propsHandler.postDelayed(propsRunnable, 4000L);
  }

  private void showPropsHint(String hintTarget)
  {
    // Both branches size the arrow from tutorialReset's width and height, then centre it 25 px
    // above the prop or share button and animate that button to 1.3 times its size. Only the props
    // branch makes the arrow visible; a name that matches neither only clears the two backgrounds.
    tutorialProp.setBackgroundResource(0);
    tutorialShare.setBackgroundResource(0);
    if (hintTarget.equals("props")) {
      tutorialArrow.setVisibility(0);
      ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(tutorialReset.getWidth(), tutorialReset.getHeight());
      params.leftToLeft = tutorialProp.getId();
      params.rightToRight = tutorialProp.getId();
      params.bottomToTop = tutorialProp.getId();
      params.bottomMargin = 25;

      tutorialArrow.setLayoutParams(params);
      tutorialProp.setBackgroundResource(R.drawable.img_tutorial_porp);
      tutorialProp.animate().scaleX(1.3F).withLayer();
      tutorialProp.animate().scaleY(1.3F).withLayer();
    } else if (hintTarget.equals("share")) {
      ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(tutorialReset.getWidth(), tutorialReset.getHeight());
      params.leftToLeft = tutorialShare.getId();
      params.rightToRight = tutorialShare.getId();
      params.bottomToTop = tutorialShare.getId();
      params.bottomMargin = 25;

      tutorialArrow.setLayoutParams(params);
      tutorialShare.setBackgroundResource(R.drawable.img_tutorial_share);
      tutorialShare.animate().scaleX(1.3F).withLayer();
      tutorialShare.animate().scaleY(1.3F).withLayer();
    }
  }

  private void showSaveDialog()
  {
    // Needs the fragment attached, since getActivity supplies the fragment manager.
    androidx.fragment.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

    new PhotoBoothFragment().show(fragmentManager, logTag);
  }

  private void startPictureTutorial()
  {
    // Posting with no delay runs the first step on a later pass of the looper, after the current
    // call, such as onCreateView, has returned. The other three start methods work the same way.
    pictureTutorialActive = true;
    tutorialHandler = new Handler();
    tutorialHandler.post(stepRunnable);
  }

  private void startSantaTutorial() {
    santaTutorialActive = true;
    tutorialHandler = new Handler();
    tutorialHandler.post(stepRunnable);
  }

  private void startShareTutorial() {
    shareTutorialActive = true;
    tutorialHandler = new Handler();
    tutorialHandler.post(stepRunnable);
  }

  private void startStickerTutorial() {
    stickerTutorialActive = true;
    tutorialHandler = new Handler();
    tutorialHandler.post(stepRunnable);
  }

  void updateTitle(String titleMode) {
    // Compares with equals, so only the exact MODE_ strings take effect. The sticker and edit
    // titles hide the home button and use black text in montserratFont; the home title shows the
    // button and uses red text in scriptFont.
    if (titleMode.equals(MODE_STICKERS)) {
      homeButton.setVisibility(8);
      titleText.setText(getString(R.string.booth_top_stickers));
      titleText.setTextColor(getResources().getColor(R.color.black));
      titleText.setTypeface(montserratFont);
    } else if (titleMode.equals(MODE_HOME)) {
      homeButton.setVisibility(0);
      titleText.setText(getString(R.string.booth_top));
      titleText.setTextColor(getResources().getColor(R.color.red));
      titleText.setTypeface(scriptFont);
    } else if (titleMode.equals(MODE_EDIT)) {
      homeButton.setVisibility(8);
      titleText.setText(getString(R.string.booth_top_edit_sticker));
      titleText.setTextColor(getResources().getColor(R.color.black));
      titleText.setTypeface(montserratFont);
    }
  }

  float angle(MotionEvent motionEvent)
  {
    // Needs two pointers. Returns the direction from pointer 1 to pointer 0 in degrees between
    // -180 and 180: pointer 0 at (100,100) and pointer 1 at (0,0) give atan2(100,100) = 45.
    double spanX = motionEvent.getX(0) - motionEvent.getX(1);
    double spanY = motionEvent.getY(0) - motionEvent.getY(1);
    double radians = Math.atan2(spanY, spanX);
    return (float)Math.toDegrees(radians);
  }

  float spacing(MotionEvent motionEvent)
  {
    // Distance between the first two pointers: a difference of (3,4) gives 5.
    float spanX = motionEvent.getX(0) - motionEvent.getX(1);
    float spanY = motionEvent.getY(0) - motionEvent.getY(1);
    return (float)Math.sqrt(spanX * spanX + spanY * spanY);
  }

  @Override
  public void onPause()
  {
    // The sticker view's own pause work runs before the fragment's.
    stickerView.onPause(getContext());
    super.onPause();
  }

  // A tutorial step still due would run on a view that is gone, so it is dropped. A new view
  // checks the tutorials again in onCreateView.
  @Override
  public void onDestroyView()
  {
    stopTutorial();
    super.onDestroyView();
  }

  @Override
  public void onDestroy()
  {
    // editor exists only once text editing has begun; hideKeyboard needs its window token and an
    // attached activity.
    if (editor != null) {
      hideKeyboard();
      editor.setVisibility(8);
      decorationLayout.removeView(fillLayout);
    }
    super.onDestroy();
  }

  // The adapters stay null until showPropsMenu builds them, so only the built ones are notified.
  @Override
  public void onResume()
  {
    SessionCounter.getInstance().setCount(2);
    Log.e(logTag, "onResume");
    // onBindViewHolder reads the purchase flags on every bind, so rebinding here updates the lock
    // marks after a purchase made elsewhere. The recent grid is not refreshed.
    if (santa1Adapter != null)
      santa1Adapter.notifyDataSetChanged();
    if (santa2Adapter != null)
      santa2Adapter.notifyDataSetChanged();
    if (santa3Adapter != null)
      santa3Adapter.notifyDataSetChanged();
    if (elvesAdapter != null)
      elvesAdapter.notifyDataSetChanged();
    if (reindeerAdapter != null)
      reindeerAdapter.notifyDataSetChanged();
    super.onResume();
  }

  void resetEraserButtons() {
    eraserButtons[0].setBackgroundResource(R.drawable.f2_item_eraser_1);
    eraserButtons[1].setBackgroundResource(R.drawable.f2_item_eraser_2);
    eraserButtons[2].setBackgroundResource(R.drawable.f2_item_eraser_3);
    eraserButtons[3].setBackgroundResource(R.drawable.f2_item_eraser_4);
    eraserButtons[4].setBackgroundResource(R.drawable.f2_item_eraser_5);
    eraserButtons[5].setBackgroundResource(R.drawable.f2_item_eraser_6);
    eraserButtons[6].setBackgroundResource(R.drawable.f2_item_eraser_7);
    eraserButtons[7].setBackgroundResource(R.drawable.f2_item_eraser_8);
  }

  void finishEdit() {
    if (stickerView != null) {
      // Returns from editing to the home state: applyStickerMode(true) makes stickers editable
      // again, the seekbar and edit menu go, and the bottom menu comes back.
      updateTitle(MODE_HOME);
    } else {
      updateTitle(MODE_EDIT);
    }
    applyStickerMode(true);
    seekbarLayout.setVisibility(8);
    editMenu.setVisibility(8);
    bottomMenu.setVisibility(0);
    // Hides the second child of the selected layout; getChildAt returns null when the layout has
    // fewer than two children.
    if (selectedLayout != null) {
      selectedLayout.getChildAt(1).setVisibility(8);
    }
    // For a text layout, the keyboard and editor go away first, and hintView must be a TextView
    // for the casts below.
    if (selectedTextLayout != null) {
      selectedTextLayout.getChildAt(1).setVisibility(8);
      hideKeyboard();
      editor.setVisibility(8);
      decorationLayout.removeView(fillLayout);
      if (((TextView) hintView).getHint() != null) {
        // A hint still reading "Click To Start" means no text was entered, so the empty text
        // layout is removed.
        if (((TextView) hintView).getHint().toString().equals("Click To Start")) {
          removeSelectedText();
        }
      } else {
        // Restores the text layout to the state saved before editing.
        RelativeLayout savedLayout = StickerState.getInstance().getLayout();
        RelativeLayout.LayoutParams params = StickerState.getInstance().getLayoutParams();
        int leftMargin = StickerState.getInstance().getLeftMargin();
        int topMargin = StickerState.getInstance().getTopMargin();
        float savedScale = StickerState.getInstance().getScale();
        float savedRotation = StickerState.getInstance().getRotation();
        params.leftMargin = leftMargin;
        params.topMargin = topMargin;
        savedLayout.setScaleX(savedScale);
        savedLayout.setScaleY(savedScale);
        savedLayout.setRotation(savedRotation);
        savedLayout.setLayoutParams(params);
      }
    }
  }

  // Uses editor's window token, so editor must exist; with no flags the keyboard is hidden however
  // it was shown.
  public void hideKeyboard() {
    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editor.getWindowToken(), 0);
  }

  public void removeSelectedText() {
    // Keys are "Text" plus the layout's number: "Text5".split("t") gives ["Tex", "5"], and 5 is
    // compared with the tag of selectedTextLayout. Breaking right after the removal keeps the list
    // index valid. A key number or tag that is not an integer throws NumberFormatException.
    int size = stickerKeys.size();
    for (int i = 0; i < size; i++) {
      String key = stickerKeys.get(i);
      if (key.contains("Text") && Integer.parseInt(key.split("t")[1]) == Integer.parseInt(selectedTextLayout.getTag().toString())) {
        decorationLayout.removeView(stickerLayouts.get(key));
        stickerLayouts.remove(key);
        stickerKeys.remove(i);
        break;
      }
    }
  }

  // Offers every sender through a chooser, which also stands when no app can send. The picture
  // goes through the FileProvider, as a file URI may not leave the app from Android 7 on.
  void shareEmail() {
    Intent intent = new Intent("android.intent.action.SEND");
    intent.setType("text/plain");
    intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
    // The file at this fixed path must lie under a root the provider declares, or getUriForFile
    // throws IllegalArgumentException; the read grant lets the receiving app open the URI.
    intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(getActivity(), "com.renvelor.litegoogle.catchsanta.fileprovider", new File("/mnt/sdcard/booth.bmp")));
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    startActivity(Intent.createChooser(intent, "Select app to share"));
  }

  void shareFacebook() {
    // Keeps only the image senders whose package or activity name, lower-cased, contains this
    // method's keyword, each one aimed at its own package. The first becomes the chooser's target
    // and the rest go in as extra initial intents, so the chooser lists only those apps. If none
    // match, remove(0) throws IndexOutOfBoundsException and the catch shows the error toast; if no
    // app handles image sends at all, nothing is shown.
    try {
      List<Intent> targetIntents = new ArrayList<>();
      Intent intent = new Intent("android.intent.action.SEND");
      intent.setType("image/*");
      List<ResolveInfo> resolveInfos = getActivity().getPackageManager().queryIntentActivities(intent, 0);
      if (!resolveInfos.isEmpty()) {
        for (ResolveInfo info : resolveInfos) {
          Intent targetIntent = new Intent("android.intent.action.SEND");
          targetIntent.setType("image/*");
          if (!info.activityInfo.packageName.toLowerCase().contains("facebook")
              && !info.activityInfo.name.toLowerCase().contains("facebook")) {
            continue;
          }
          targetIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(getActivity(), "com.renvelor.litegoogle.catchsanta.fileprovider", new File("/mnt/sdcard/booth.bmp")));
          targetIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          targetIntent.putExtra("android.intent.extra.TEXT", getString(R.string.google_export_message));
          targetIntent.setPackage(info.activityInfo.packageName);
          targetIntents.add(targetIntent);
        }
        Intent chooser = Intent.createChooser(targetIntents.remove(0), "Select app to share");
        chooser.putExtra("android.intent.extra.INITIAL_INTENTS", targetIntents.toArray(new Parcelable[0]));
        startActivity(chooser);
      }
    } catch (Exception e) {
      Toast.makeText(getActivity(), R.string.facebook_error_message, Toast.LENGTH_SHORT).show();
    }
  }

  void shareInstagram() {
    // Same filtering as shareFacebook, with type image/jpeg and its own keyword and error toast,
    // and the same shared file.
    try {
      List<Intent> targetIntents = new ArrayList<>();
      Intent intent = new Intent("android.intent.action.SEND");
      intent.setType("image/jpeg");
      List<ResolveInfo> resolveInfos = getActivity().getPackageManager().queryIntentActivities(intent, 0);
      if (!resolveInfos.isEmpty()) {
        for (ResolveInfo info : resolveInfos) {
          Intent targetIntent = new Intent("android.intent.action.SEND");
          targetIntent.setType("image/jpeg");
          if (!info.activityInfo.packageName.toLowerCase().contains("instagram")
              && !info.activityInfo.name.toLowerCase().contains("instagram")) {
            continue;
          }
          targetIntent.putExtra("android.intent.extra.TEXT", getString(R.string.google_export_message));
          targetIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(getActivity(), "com.renvelor.litegoogle.catchsanta.fileprovider", new File("/mnt/sdcard/booth.bmp")));
          targetIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          targetIntent.setPackage(info.activityInfo.packageName);
          targetIntents.add(targetIntent);
        }
        Intent chooser = Intent.createChooser(targetIntents.remove(0), "Select app to share");
        chooser.putExtra("android.intent.extra.INITIAL_INTENTS", targetIntents.toArray(new Parcelable[0]));
        startActivity(chooser);
      }
    } catch (Exception e) {
      Toast.makeText(getActivity(), R.string.instagram_error_message, Toast.LENGTH_SHORT).show();
    }
  }

  void shareTwitter() {
    // Same filtering as shareInstagram with its own keyword and error toast; no match also ends in
    // the error toast.
    try {
      List<Intent> targetIntents = new ArrayList<>();
      Intent intent = new Intent("android.intent.action.SEND");
      intent.setType("image/jpeg");
      List<ResolveInfo> resolveInfos = getActivity().getPackageManager().queryIntentActivities(intent, 0);
      if (!resolveInfos.isEmpty()) {
        for (ResolveInfo info : resolveInfos) {
          Intent targetIntent = new Intent("android.intent.action.SEND");
          targetIntent.setType("image/jpeg");
          if (!info.activityInfo.packageName.toLowerCase().contains("twitter")
              && !info.activityInfo.name.toLowerCase().contains("twitter")) {
            continue;
          }
          targetIntent.putExtra("android.intent.extra.TEXT", getString(R.string.google_export_message));
          targetIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(getActivity(), "com.renvelor.litegoogle.catchsanta.fileprovider", new File("/mnt/sdcard/booth.bmp")));
          targetIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          targetIntent.setPackage(info.activityInfo.packageName);
          targetIntents.add(targetIntent);
        }
        Intent chooser = Intent.createChooser(targetIntents.remove(0), "Select app to share");
        chooser.putExtra("android.intent.extra.INITIAL_INTENTS", targetIntents.toArray(new Parcelable[0]));
        startActivity(chooser);
      }
    } catch (Exception e) {
      Toast.makeText(getActivity(), R.string.twitter_error_message, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Inflates with no parent, so the layout root gets no layout parameters from a container. app
    // must be a BaseApplication, or the cast throws.
    fragmentView = getActivity().getLayoutInflater().inflate(R.layout.f2_booth_fragment, null);
    app = ((BaseApplication)getActivity().getApplicationContext());

    // bindViews needs only fragmentView, and its hint calls match nothing, so it can run before
    // the remaining views are looked up.
    bindViews();
    Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
    screenSize = new Point();
    // screenSize holds the display size in pixels.
    defaultDisplay.getSize(screenSize);

    homeButton = ((ImageView)fragmentView.findViewById(R.id.btn_boothtop_home));
    homeButton.setOnClickListener(mainClickListener);
    propButton = ((ImageView)fragmentView.findViewById(R.id.booth_page_prop_btn));
    propButton.setOnClickListener(mainClickListener);
    shareButton = ((ImageView)fragmentView.findViewById(R.id.booth_page_share_btn));
    shareButton.setOnClickListener(mainClickListener);
    bottomMenu = ((Group)fragmentView.findViewById(R.id.booth_bottom_menu));
    eraserMenu = ((Group)fragmentView.findViewById(R.id.eraser_menu_group));

    titleText = ((AppCompatTextView)fragmentView.findViewById(R.id.booth_page_title));
    whiteBackground = ((ImageView)fragmentView.findViewById(R.id.tutorial_white_background));
    tutorialBox = ((ImageView)fragmentView.findViewById(R.id.tutorial_box));
    tutorialText = ((AppCompatTextView)fragmentView.findViewById(R.id.tutorial_txt));
    tutorialSkip = ((AppCompatTextView)fragmentView.findViewById(R.id.tutorial_skip));
    tutorialSkip.setOnClickListener(mainClickListener);

    scriptFont = Typeface.createFromAsset(getActivity().getAssets(), "font/lily_script_one_regular.ttf");
    montserratFont = Typeface.createFromAsset(getActivity().getAssets(), "font/montserrat600.ttf");

    seekbarCenterDot = ((ImageView)fragmentView.findViewById(R.id.seekbar_center_dot));

    propsScroll = ((NestedScrollView)fragmentView.findViewById(R.id.santa_all_props_scrollview));
    // The listener is added to the view tree observer, which reports scrolls of any view in this
    // tree, not only of propsScroll.
    propsScroll.getViewTreeObserver().addOnScrollChangedListener(new BoothScrollListener(this));

    recentTitle = ((LinearLayout)fragmentView.findViewById(R.id.recently_title_layout));
    santa1Title = ((LinearLayout)fragmentView.findViewById(R.id.santa1_title_layout));

    recentRecycler = ((RecyclerView)fragmentView.findViewById(R.id.recently_used_recyclerview));
    recentRecycler.addOnItemTouchListener(recentTouchListener);
    santa1Recycler = ((RecyclerView)fragmentView.findViewById(R.id.santa_1_recyclerview));
    santa1Recycler.addOnItemTouchListener(santa1TouchListener);
    santa2Recycler = ((RecyclerView)fragmentView.findViewById(R.id.santa_2_recyclerview));
    santa2Recycler.addOnItemTouchListener(santa2TouchListener);
    santa3Recycler = ((RecyclerView)fragmentView.findViewById(R.id.santa_3_recyclerview));
    santa3Recycler.addOnItemTouchListener(santa3TouchListener);
    elvesRecycler = ((RecyclerView)fragmentView.findViewById(R.id.elves_recyclerview));
    elvesRecycler.addOnItemTouchListener(elvesTouchListener);
    reindeerRecycler = ((RecyclerView)fragmentView.findViewById(R.id.reindeer_recyclerview));
    reindeerRecycler.addOnItemTouchListener(reindeerTouchListener);

    seekbarLayout = ((RelativeLayout)fragmentView.findViewById(R.id.booth_page_seekbar_layout));
    seekbarLayout.setClickable(true);
    rotateSeekBar = ((SeekBar)fragmentView.findViewById(R.id.booth_page_rotate_seekbar));
    // Rotation runs from 0 to 360 starting at 180, and size from 0 to 18 starting at 9, the
    // rotateCenter and sizeCenter values; brightness and opacity start at 100.
    rotateSeekBar.setMax(360);
    rotateSeekBar.setProgress(180);
    sizeSeekBar = ((SeekBar)fragmentView.findViewById(R.id.booth_page_size_seekbar));
    sizeSeekBar.setMax(18);
    sizeSeekBar.setProgress(9);
    brightnessSeekBar = ((SeekBar)fragmentView.findViewById(R.id.booth_page_brightness_seekbar));
    brightnessSeekBar.setProgress(100);
    alphaSeekBar = ((SeekBar)fragmentView.findViewById(R.id.booth_page_alpha_seekbar));
    alphaSeekBar.setProgress(100);
    eraserSeekBar = ((SeekBar)fragmentView.findViewById(R.id.booth_page_eraser_seekbar));
    eraserSeekBar.setProgress(5);

    defaultProgress = baseProgress;

    backgroundView = ((ImageView)fragmentView.findViewById(R.id.photoBackgroundView));
    itemView = ((RelativeLayout)fragmentView.findViewById(R.id.photoItemView));

    decorationLayout = ((RelativeLayout)fragmentView.findViewById(R.id.layout_booth_decoration));
    decorationLayout.setOnClickListener(mainClickListener);

    bounceAnim = AnimationUtils.loadAnimation(getContext(), R.anim.bounce_anim);
    // Every preview shares this one animation object, so its listener is attached once here for
    // all previews that addStickerView starts.
    bounceAnim.setAnimationListener(new RemoveViewsListener(this));
    fadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
    fadeOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);

    translateDownAnim = AnimationUtils.loadAnimation(getContext(), R.anim.translate_alpha_down);
    translateUpAnim = AnimationUtils.loadAnimation(getContext(), R.anim.translate_alpha_up);

    BitmapDrawable backgroundDrawable = new BitmapDrawable(Backgrounds.getInstance().getBitmap());
    backgroundView.setImageDrawable(backgroundDrawable);
    // CENTER_CROP scales the background to fill the view, keeping its aspect ratio, and crops what
    // overflows.
    backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);

    eraserCircleSize = ((ImageView)fragmentView.findViewById(R.id.eraser_circle_size));
    eraserSquareSize = ((ImageView)fragmentView.findViewById(R.id.eraser_square_size));
    eraserCircleShape = ((ImageView)fragmentView.findViewById(R.id.eraser_circle_shape));
    eraserCircleShape.setOnClickListener(new ApplyClickListener(this));
    eraserSquareShape = ((ImageView)fragmentView.findViewById(R.id.eraser_square_shape));
    eraserSquareShape.setOnClickListener(new DiscardClickListener(this));

    gestureDetector = new GestureDetector(getContext(), new TapGestureListener(this));

    eraserScroll = ((ScrollView)fragmentView.findViewById(R.id.scroll_item_eraser));
    alphaLayout = ((LinearLayout)fragmentView.findViewById(R.id.layout_item_alpha));

    rootLayout = ((LinearLayout)fragmentView.findViewById(R.id.root_layout));

    scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleListener());

    dragState = new DragState(this);

    stickerView = ((StickerView)fragmentView.findViewById(R.id.sticker_view));
    stickerView.setBackgroundColor(Color.TRANSPARENT);
    // onCreateView passes false and finishEdit passes true, so stickers stay non-editable until
    // the first edit is finished.
    applyStickerMode(false);
    stickerView.setKeepInside(true);

    textSticker = new com.xiaopo.flying.sticker.TextSticker(getActivity());
    textSticker.setDrawable(
            androidx.core.content.ContextCompat.getDrawable(getActivity(),
            R.drawable.sticker_transparent_background));
    textSticker.setText("Hello, world!");
    textSticker.setTextColor(Color.BLACK);
    textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
    textSticker.resizeText();

    stickerView.setOnStickerOperationListener(new StickerEventListener(this));

    // Runs last, since the tutorial it may start touches views bound above.
    checkAdsAndTutorial();
    return fragmentView;
  }

  private void checkAdsAndTutorial() {
    // A null flag or any value other than "NO" goes straight to the picture tutorial check. With
    // "NO" this method does not check the tutorial itself: it shows the interstitial only if it is
    // loaded and attaches AdEventListener whenever the ad object exists; with no ad object nothing
    // further happens here.
    if (AppConfig.getInstance(app).getRemoveAdsPurchased() != null) {
      if (AppConfig.getInstance(app).getRemoveAdsPurchased().equals("NO")) {
        com.google.android.gms.ads.InterstitialAd interstitialAd = AdManager.interstitialAd;
        if ((interstitialAd != null) && (interstitialAd.isLoaded())) {
          AdManager.interstitialAd.show();
        }
        if (interstitialAd != null) interstitialAd.setAdListener(new AdEventListener(this));
      } else {
        checkPictureTutorial();
      }
    } else {
      checkPictureTutorial();
    }
  }

  // Two digits at least: 5 gives "05", so every field keeps its width in a file name.
  public String toStr(int fieldValue) {
    return String.format(Locale.US, "%02d", fieldValue);
  }

  // The file name joins Calendar fields, two digits at least, with no separators: month, day of
  // month, year, hour of day, minute, second. If the write fails, the stack trace is printed and
  // no toast is shown. saveToGallery, and with it the success toast, runs only after the stream
  // has been closed.
  void saveBitmap(Bitmap photoBitmap) {

    File albumDir = new File(Environment.getExternalStorageDirectory(), getString(R.string.booth_top));

    // mkdir makes only the last folder and its result is not checked; if the folder is still
    // missing, the stream constructor throws and the catch prints the trace.
    albumDir.mkdir();
    // Calendar.MONTH counts from 0, hence the + 1, and a four-digit year passes through %02d
    // unchanged, so the names are 14 digits. Two saves in the same second get the same name, and
    // FileOutputStream replaces the earlier file.
    Calendar now = Calendar.getInstance();

    StringBuffer photoName = new StringBuffer();
    photoName.append(toStr(now.get(Calendar.MONTH) + 1));
    photoName.append(toStr(now.get(Calendar.DAY_OF_MONTH)));
    photoName.append(toStr(now.get(Calendar.YEAR)));
    photoName.append(toStr(now.get(Calendar.HOUR_OF_DAY)));
    photoName.append(toStr(now.get(Calendar.MINUTE)));
    photoName.append(toStr(now.get(Calendar.SECOND)));

    File savedPhoto = new File(albumDir, photoName.toString() + ".jpg");
    try {
      FileOutputStream photoOut = new FileOutputStream(savedPhoto);
      // Quality 100 is the highest JPEG setting.
      photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, photoOut);
      photoOut.flush();
      photoOut.close();
      saveToGallery(savedPhoto.toString());
    } catch (Exception saveError) {
      saveError.printStackTrace();
    }
  }

  public void saveToGallery(String photoPath)
  {
    // connect only starts binding to the scanner, so the success toast shows at once and does not
    // wait for the scan. photoPath goes to MediaScanClient, which receives the connection
    // callbacks.
    scanner = new MediaScannerConnection(getActivity(), new MediaScanClient(this, photoPath));
    scanner.connect();
    Toast.makeText(getActivity(), "Save To Photo Success", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    // Results come in the order requested, read and then write, and both must be granted. A
    // denial, or an empty result as when the request is cancelled, does nothing.
    if (requestCode == permissionRequestCode) {
      if ((grantResults.length > 1) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED))
        showSaveDialog();
    }
  }

  void loadAssetSticker(String assetName)
  {
    // Two DrawableSticker objects wrap the one drawable: the first goes into stickerView, the
    // second only sizes and shows the preview. openFd works only for assets stored uncompressed
    // and throws otherwise. An IOException is swallowed, and onStickerLoaded, the menu switch and
    // the edit title still run. No recent entry is recorded here.
    try {
      InputStream assetStream = getActivity().getAssets().open(assetName);
      Drawable stickerDrawable = Drawable.createFromStream(assetStream, null);
      assetStream.close();
      stickerView.setSticker(new com.xiaopo.flying.sticker.DrawableSticker(stickerDrawable));
      addStickerView(new com.xiaopo.flying.sticker.DrawableSticker(stickerDrawable));
      assetStream = getActivity().getAssets().openFd(assetName).createInputStream();
      stickerBitmap = BitmapFactory.decodeStream(assetStream);
      assetStream.close();
    }
    catch (IOException ioException)
    {
    }
    stickerView.onStickerLoaded(getContext(), assetName);
    propsMenu.setVisibility(8);
    editMenu.setVisibility(0);
    updateTitle(MODE_EDIT);
  }

  // The menus switch before loading. During the sticker tutorial, stickerView is set to INVISIBLE
  // and only stopTutorial shows it again.
  void loadSticker(String folderName, String stickerFile)
  {
    propsMenu.setVisibility(8);
    editMenu.setVisibility(0);
    updateTitle(MODE_EDIT);
    try {
      // The path "folder/file" is also the key of the recent list, which RecentAdapter later
      // prefixes with "t_Image/" to find the thumbnail.
      String assetPath = folderName + "/" + stickerFile;
      InputStream assetStream = getActivity().getAssets().open(assetPath);
      Drawable stickerDrawable = Drawable.createFromStream(assetStream, null);
      assetStream.close();
      stickerView.setSticker(new com.xiaopo.flying.sticker.DrawableSticker(stickerDrawable));
      addStickerView(new com.xiaopo.flying.sticker.DrawableSticker(stickerDrawable));
      if (stickerTutorialActive) {
        stickerView.setVisibility(View.INVISIBLE);
      }
      assetStream = getActivity().getAssets().openFd(assetPath).createInputStream();
      stickerBitmap = BitmapFactory.decodeStream(assetStream);
      assetStream.close();
    }
    catch (IOException ioException)
    {
    }

    // Runs even when loading failed; either branch leaves the path as the newest row.
    if (isNotRecent(folderName + "/" + stickerFile))
      addRecent(folderName + "/" + stickerFile);
    else
      moveRecentToFront(folderName + "/" + stickerFile);
  }

  void selectProp(String packName, int gridPosition)
  {
    // The sticker tutorial check comes first, so its flag is set before loadSticker, which hides
    // stickerView while that tutorial runs.
    checkStickerTutorial();

    propsScroll.setVisibility(8);
    // Turns a 0-based grid position into a 1-based number padded to three digits: pack "santa1" at
    // position 0 gives "santa1_001.png" in folder "santa1", and position 20 gives
    // "santa1_021.png". From number 100 on the padding gives four digits, as in "0100". The folder
    // is the prefix with every underscore removed.
    int number = gridPosition + 1;
    String prefix = packName + "_";
    String fileName;
    if (number < 10)
      fileName = prefix + "00" + number + ".png";
    else {
      fileName = prefix + "0" + number + ".png";
    }
    loadSticker(prefix.replace("_", ""), fileName);
    stickerView.setEraserOn(false);
  }

  void applyStickerMode(boolean editable) {
    stickerView.setEditable(editable);
  }

  @Override
  public void onToolSelected(EditTool editTool) {
    // selectedLayout must be set, since its background changes before any check.
    selectedLayout.setBackgroundResource(R.drawable.rounded_border_iv);
    switch (editTool) {
      case RESET: {
        stickerView.setEraserOn(false);
        // RESET removes the layout whose "Item" key number equals its tag: "Item12".split("m")
        // gives ["Ite", "12"], so 12 is compared. The loop stops at the first match, which keeps
        // the list index valid.
        int size = stickerKeys.size();
        for (int i = 0; i < size; i++) {
          String key = stickerKeys.get(i);
          if (key.contains("Item")
              && Integer.parseInt(key.split("m")[1]) == Integer.parseInt(selectedLayout.getTag().toString())) {
            decorationLayout.removeView(stickerLayouts.get(key));
            stickerLayouts.remove(key);
            stickerKeys.remove(i);
            break;
          }
        }
        break;
      }
      case DONE: {
        // Like "done" in applyEditMode, but it also runs applyMode, which puts the home title
        // back.
        if (!editing) {
          finishEdit();
          applyMode(editTool);
          bottomMenu.setVisibility(0);
          break;
        }
        stickerView.setEraserOn(false);
        break;
      }
      default:
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Only a successful result for request code 0 is handled: it sets the session counter and asks
    // for a garbage collection. Other request codes are ignored.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 0) {
        SessionCounter.getInstance().setCount(2);
        System.gc();
      }
    }
  }

  private void addStickerView(com.xiaopo.flying.sticker.Sticker previewSticker)
  {
    // Sizes the preview at half the factor that fits the drawable in stickerView. With a 1080 by
    // 1440 view and a 540 by 540 drawable the factors are 2.0 and 2.67, the smaller 2.0 is kept,
    // and a sticker 540 wide gives a preview 2.0 / 2 × 540 = 540 px wide. Before stickerView is
    // laid out its size is 0, so the preview is 0 by 0.
    float f1 = (float) stickerView.getWidth() / previewSticker.getDrawable().getIntrinsicWidth();
    float f2 = (float) stickerView.getHeight() / previewSticker.getDrawable().getIntrinsicHeight();
    if (f1 > f2)
      f1 = f2;
    f2 = previewSticker.getWidth();
    float f3 = previewSticker.getHeight();

    f2 = f1 / 2.0F * f2;
    f3 = f1 / 2.0F * f3;

    LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams((int)f2, (int)f3);
    previewParams.gravity = Gravity.CENTER;

    ImageView previewView = new ImageView(getContext());
    previewView.setImageDrawable(previewSticker.getDrawable());
    previewView.setPivotX(previewView.getWidth() * 0.5F);
    previewView.setPivotY(previewView.getHeight() * 0.5F);
    previewView.setLayoutParams(previewParams);
    // The bounce carries the listener attached in onCreateView; bringToFront draws rootLayout
    // above its siblings.
    previewView.startAnimation(bounceAnim);

    rootLayout.addView(previewView);
    rootLayout.bringToFront();
  }

  void computeMidPoint(PointF point, MotionEvent event) {
    // Midpoint of the first two pointers, written into the given point: (0,0) and (200,100) give
    // (100,50).
    point.set((event.getX(0) + event.getX(1)) / 2.0F, (event.getY(0) + event.getY(1)) / 2.0F);
  }

  FloatPoint toPoint(MotionEvent event) {
    // Raw screen coordinates, truncated to int, not coordinates within the view.
    return new FloatPoint((int) event.getRawX(), (int) event.getRawY());
  }

  // Fed by scaleGestureDetector; it only updates scaleFactor.
  private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
  {
    @Override
    public boolean onScale(ScaleGestureDetector pinchDetector)
    {
      // The running factor is multiplied by each event's factor and then clamped: 1.0 × 0.8 = 0.8
      // becomes 1.0, and 18 × 1.2 = 21.6 becomes 20. Returning true marks the event handled, so
      // the detector measures its next factor from here.
      scaleFactor *= pinchDetector.getScaleFactor();

      scaleFactor = Math.max(1.0F, Math.min(scaleFactor, 20.0F));

      return true;
    }
  }

  // doInBackground only posts BoothSaveRunnable to the main looper and returns, so the capture
  // runs on the main thread. onPostExecute reads captured and shareTarget, and a target matching
  // none of the five names does nothing.
  class CaptureTask extends AsyncTask<Void, Void, Void>
  {
    // BoothSaveRunnable reaches the fragment through this.
    final BoothFragment booth = BoothFragment.this;

    @Override
    protected Void doInBackground(Void[] voids) {
      new Handler(Looper.getMainLooper()).post(new BoothSaveRunnable(this));
      return null;
    }

    @Override
    protected void onPostExecute(Void taskResult)
    {
      if (captured) {
        if (shareTarget.equals("Twitter"))
          shareTwitter();
        else if (shareTarget.equals("Facebook"))
          shareFacebook();
        else if (shareTarget.equals("Instagram"))
          shareInstagram();
        else if (shareTarget.equals("Email"))
          shareEmail();
        else if (shareTarget.equals("SavePhoto"))
          saveBitmap(shareBitmap);
      }
      else {
        Toast.makeText(getActivity(), "Capturing Error.", Toast.LENGTH_SHORT).show();
      }
      super.onPostExecute(taskResult);
    }

    @Override
    protected void onPreExecute()
    {
      // Runs on the main thread before the background step, so the toast shows at once.
      Toast.makeText(getActivity(), "Capturing Image \n Please wait...", Toast.LENGTH_LONG).show();
      super.onPreExecute();
    }
  }

  // Draws a bitmap from bitmapCache chosen by the view's tag and erases into it.
  public class DrawView extends androidx.appcompat.widget.AppCompatImageView
  {
    Paint paint;
    private Canvas canvas;
    private Path path;
    private float lastX;
    private float lastY;
    int lastAction;
    BoothFragment owner;

    protected DrawView()
    {
      super(null);
    }

    @Override
    protected void onDraw(Canvas viewCanvas)
    {
      // Fetches the bitmap by tag on every draw, then points canvas at it, so the eraser strokes
      // from onTouchEvent are drawn into that same cached bitmap and show on the next draw.
      BoothFragment fragment = owner;
      fragment.drawBitmap = fragment.bitmapCache.get(getTag().toString());
      viewCanvas.drawBitmap(owner.drawBitmap, 0.0F, 0.0F, paint);
      canvas.setBitmap(owner.drawBitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent)
    {
      if (owner.editing) {
        float eventX = motionEvent.getX();
        float eventY = motionEvent.getY();
        // A DOWN on a view whose tag differs from selectedLayout's turns editing off and declines
        // the gesture, so the rest of that gesture is not handled here.
        switch (motionEvent.getAction()) {
        case MotionEvent.ACTION_DOWN:
          if (getTag().toString().equals(owner.selectedLayout.getTag().toString())) {
            path.reset();
            path.moveTo(eventX, eventY);
            lastX = eventX;
            lastY = eventY;
          } else {
            owner.editing = false;
            return false;
          }
          break;
        case MotionEvent.ACTION_MOVE:
          // Quadratic smoothing: the previous sample is the control point and the midpoint to the
          // new sample is the end. Last (10,10) and new (20,30) curve to (15,20).
          path.quadTo(lastX, lastY, (lastX + eventX) / 2.0F, (lastY + eventY) / 2.0F);
          lastX = eventX;
          lastY = eventY;
          if (owner.editing)
          {
            canvas.drawPath(path, owner.eraserPaint); }
          break;
        case MotionEvent.ACTION_UP:
          // UP finishes the curve, draws it once more and clears the path for the next stroke.
          path.quadTo(lastX, lastY, (eventX + lastX) / 2.0F, (eventY + lastY) / 2.0F);
          canvas.drawPath(path, owner.eraserPaint);
          path.reset();
          break;
        default:
          break;
        }

        // invalidate redraws with the changed bitmap; returning true keeps the rest of the gesture
        // coming here.
        invalidate();
        lastAction = motionEvent.getAction();
        return true;
      }
      return false;
    }
  }

  // Only the size of the item list matters, since each cell is named from its position.
  public class ElvesAdapter extends RecyclerView.Adapter<ElvesAdapter.ElvesHolder>
  {
    private ArrayList<String> items;
    private Context context;

    public ElvesAdapter(Context hostContext, ArrayList<String> gridItems)
    {
      items = gridItems;
      context = hostContext;
    }

    @Override
    public void onBindViewHolder(BoothFragment.ElvesAdapter.ElvesHolder cellHolder, int cellPosition)
    {
      // Builds the file name from the pack string and the 1-based position padded to three digits:
      // position 0 gives "001", position 11 gives "012". Without the elves purchase only the first
      // cell is free; with it no cell is locked.
      String thumbName = context.getString(R.string.elves);
      cellPosition++;
      if (cellPosition < 10)
        thumbName = thumbName + "00" + cellPosition + ".png";
      else {
        thumbName = thumbName + "0" + cellPosition + ".png";
      }
      cellHolder.image.setImageBitmap(loadThumb(thumbName));
      if (AppConfig.getInstance(app).getElvesPurchased().equals("NO")) {
        if (cellPosition > 1) {
          cellHolder.lockImage.setImageResource(R.drawable.f3_item_lockimage);
        } else {
          cellHolder.lockImage.setImageBitmap(null);
        }
      }
      else cellHolder.lockImage.setImageBitmap(null);
    }

    /**
     * inSampleSize 2 halves each side, a quarter of the pixels. openFd needs the asset stored
     * uncompressed; on failure the trace is printed and null comes back, which leaves the cell
     * image empty.
     */
    Bitmap loadThumb(String thumbName)
    {
      try
      {
        String thumbPath = "t_Image/Elves/" + thumbName;
        FileInputStream thumbStream = context.getAssets().openFd(thumbPath).createInputStream();

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 2;
        Bitmap thumbBitmap = BitmapFactory.decodeStream(thumbStream, null, decodeOptions);
        thumbStream.close();
        return thumbBitmap;
      }
      catch (IOException ioException) {
        ioException.printStackTrace();
      }
      return null;
    }

    @Override
    public BoothFragment.ElvesAdapter.ElvesHolder onCreateViewHolder(ViewGroup parentGroup, int viewType)
    {
      View cellView = LayoutInflater.from(parentGroup.getContext()).inflate(R.layout.layout_list_single_card, null);

      return new BoothFragment.ElvesAdapter.ElvesHolder(cellView);
    }

    @Override
    public int getItemCount() {
      return items != null ? items.size() : 0;
    }

    class ElvesHolder extends RecyclerView.ViewHolder
    {
      protected ImageView image;
      protected ImageView lockImage;

      public ElvesHolder(View cellView)
      {
        super(cellView);

        image = ((ImageView)cellView.findViewById(R.id.cardview_item_image));
        lockImage = ((ImageView)cellView.findViewById(R.id.cardview_item_image_lock));
      }
    }
  }

  // Same scheme as ElvesAdapter with the reindeer name, folder and purchase flag; without the
  // purchase only the first cell is free.
  public class ReindeerAdapter extends RecyclerView.Adapter<ReindeerAdapter.ReindeerHolder>
  {
    private ArrayList<String> items;
    private Context context;

    public ReindeerAdapter(Context hostContext, ArrayList<String> gridItems)
    {
      items = gridItems;
      context = hostContext;
    }

    @Override
    public void onBindViewHolder(BoothFragment.ReindeerAdapter.ReindeerHolder cellHolder, int cellPosition)
    {
      String thumbName = context.getString(R.string.reindeer);
      cellPosition++;
      if (cellPosition < 10)
        thumbName = thumbName + "00" + cellPosition + ".png";
      else {
        thumbName = thumbName + "0" + cellPosition + ".png";
      }
      cellHolder.image.setImageBitmap(loadThumb(thumbName));
      if (AppConfig.getInstance(app).getReindeerPurchased().equals("NO")) {
        if (cellPosition > 1) {
          cellHolder.lockImage.setImageResource(R.drawable.f3_item_lockimage);
        } else {
          cellHolder.lockImage.setImageBitmap(null);
        }
      }
      else cellHolder.lockImage.setImageBitmap(null);
      // A new listener is set on the image at every bind, in place of the one set before.
      cellHolder.image.setOnClickListener(new NoOpClickListener(this));
    }

    Bitmap loadThumb(String thumbName)
    {
      try
      {
        String thumbPath = "t_Image/Reindeer/" + thumbName;
        FileInputStream thumbStream = context.getAssets().openFd(thumbPath).createInputStream();

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 2;
        Bitmap thumbBitmap = BitmapFactory.decodeStream(thumbStream, null, decodeOptions);
        thumbStream.close();
        return thumbBitmap;
      }
      catch (IOException ioException) {
        ioException.printStackTrace();
      }
      return null;
    }

    @Override
    public BoothFragment.ReindeerAdapter.ReindeerHolder onCreateViewHolder(ViewGroup parentGroup, int viewType)
    {
      View cellView = LayoutInflater.from(parentGroup.getContext()).inflate(R.layout.layout_list_single_card, null);

      return new BoothFragment.ReindeerAdapter.ReindeerHolder(cellView);
    }

    @Override
    public int getItemCount() {
      return items != null ? items.size() : 0;
    }

    class ReindeerHolder extends RecyclerView.ViewHolder
    {
      protected ImageView image;
      protected ImageView lockImage;

      public ReindeerHolder(View cellView)
      {
        super(cellView);

        image = ((ImageView)cellView.findViewById(R.id.cardview_item_image));
        lockImage = ((ImageView)cellView.findViewById(R.id.cardview_item_image_lock));
        cellView.setOnClickListener(new NoOpPackClickListener(this, BoothFragment.ReindeerAdapter.this));
      }
    }
  }

  // Same scheme with the santa03 name and Santa3 folder. Without the purchase the first three
  // cells are free: position 2, number 3, is open, and position 3, number 4, is locked.
  public class Santa3Adapter extends RecyclerView.Adapter<Santa3Adapter.Santa3Holder>
  {
    private ArrayList<String> items;
    private Context context;

    public Santa3Adapter(Context hostContext, ArrayList<String> gridItems)
    {
      items = gridItems;
      context = hostContext;
    }

    @Override
    public void onBindViewHolder(BoothFragment.Santa3Adapter.Santa3Holder cellHolder, int cellPosition)
    {
      String thumbName = context.getString(R.string.santa03);
      cellPosition++;
      if (cellPosition < 10)
        thumbName = thumbName + "00" + cellPosition + ".png";
      else {
        thumbName = thumbName + "0" + cellPosition + ".png";
      }
      cellHolder.image.setImageBitmap(loadThumb(thumbName));
      if (AppConfig.getInstance(app).getSanta3Purchased().equals("NO")) {
        if (cellPosition > 3) {
          cellHolder.lockImage.setImageResource(R.drawable.f3_item_lockimage);
        } else {
          cellHolder.lockImage.setImageBitmap(null);
        }
      }
      else cellHolder.lockImage.setImageBitmap(null);
    }

    Bitmap loadThumb(String thumbName)
    {
      try
      {
        String thumbPath = "t_Image/Santa3/" + thumbName;
        FileInputStream thumbStream = context.getAssets().openFd(thumbPath).createInputStream();

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 2;
        Bitmap thumbBitmap = BitmapFactory.decodeStream(thumbStream, null, decodeOptions);
        thumbStream.close();
        return thumbBitmap;
      }
      catch (IOException ioException) {
        ioException.printStackTrace();
      }
      return null;
    }

    @Override
    public BoothFragment.Santa3Adapter.Santa3Holder onCreateViewHolder(ViewGroup parentGroup, int viewType)
    {
      View cellView = LayoutInflater.from(parentGroup.getContext()).inflate(R.layout.layout_list_single_card, null);

      return new BoothFragment.Santa3Adapter.Santa3Holder(cellView);
    }

    @Override
    public int getItemCount() {
      return items != null ? items.size() : 0;
    }

    class Santa3Holder extends RecyclerView.ViewHolder
    {
      protected ImageView image;
      protected ImageView lockImage;

      public Santa3Holder(View cellView)
      {
        super(cellView);

        image = ((ImageView)cellView.findViewById(R.id.cardview_item_image));
        lockImage = ((ImageView)cellView.findViewById(R.id.cardview_item_image_lock));
      }
    }
  }

  // Same scheme as Santa3Adapter with the santa02 name, the Santa2 folder and the santa2 purchase
  // flag; the first three cells stay free.
  public class Santa2Adapter extends RecyclerView.Adapter<Santa2Adapter.Santa2Holder>
  {
    private ArrayList<String> items;
    private Context context;

    public Santa2Adapter(Context hostContext, ArrayList<String> gridItems)
    {
      items = gridItems;
      context = hostContext;
    }

    @Override
    public void onBindViewHolder(BoothFragment.Santa2Adapter.Santa2Holder cellHolder, int cellPosition)
    {
      String thumbName = context.getString(R.string.santa02);
      cellPosition++;
      if (cellPosition < 10)
        thumbName = thumbName + "00" + cellPosition + ".png";
      else {
        thumbName = thumbName + "0" + cellPosition + ".png";
      }
      cellHolder.image.setImageBitmap(loadThumb(thumbName));
      if (AppConfig.getInstance(app).getSanta2Purchased().equals("NO")) {
        if (cellPosition > 3) {
          cellHolder.lockImage.setImageResource(R.drawable.f3_item_lockimage);
        } else {
          cellHolder.lockImage.setImageBitmap(null);
        }
      }
      else cellHolder.lockImage.setImageBitmap(null);
    }

    Bitmap loadThumb(String thumbName)
    {
      try
      {
        String thumbPath = "t_Image/Santa2/" + thumbName;
        FileInputStream thumbStream = context.getAssets().openFd(thumbPath).createInputStream();

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 2;
        Bitmap thumbBitmap = BitmapFactory.decodeStream(thumbStream, null, decodeOptions);
        thumbStream.close();
        return thumbBitmap;
      }
      catch (IOException ioException) {
        ioException.printStackTrace();
      }
      return null;
    }

    @Override
    public BoothFragment.Santa2Adapter.Santa2Holder onCreateViewHolder(ViewGroup parentGroup, int viewType)
    {
      View cellView = LayoutInflater.from(parentGroup.getContext()).inflate(R.layout.layout_list_single_card, null);

      return new BoothFragment.Santa2Adapter.Santa2Holder(cellView);
    }

    @Override
    public int getItemCount() {
      return items != null ? items.size() : 0;
    }

    class Santa2Holder extends RecyclerView.ViewHolder
    {
      protected ImageView image;
      protected ImageView lockImage;

      public Santa2Holder(View cellView)
      {
        super(cellView);

        image = ((ImageView)cellView.findViewById(R.id.cardview_item_image));
        lockImage = ((ImageView)cellView.findViewById(R.id.cardview_item_image_lock));
      }
    }
  }

  // Same scheme as Santa3Adapter with the santa01 name, the Santa1 folder and the santa1 purchase
  // flag; the first three cells stay free.
  public class Santa1Adapter extends RecyclerView.Adapter<Santa1Adapter.Santa1Holder>
  {
    private ArrayList<String> items;
    private Context context;

    public Santa1Adapter(Context hostContext, ArrayList<String> gridItems)
    {
      items = gridItems;
      context = hostContext;
    }

    @Override
    public void onBindViewHolder(BoothFragment.Santa1Adapter.Santa1Holder cellHolder, int cellPosition)
    {
      String thumbName = context.getString(R.string.santa01);
      cellPosition++;
      if (cellPosition < 10)
        thumbName = thumbName + "00" + cellPosition + ".png";
      else {
        thumbName = thumbName + "0" + cellPosition + ".png";
      }
      cellHolder.image.setImageBitmap(loadThumb(thumbName));
      if (AppConfig.getInstance(app).getSanta1Purchased().equals("NO")) {
        if (cellPosition > 3) {
          cellHolder.lockImage.setImageResource(R.drawable.f3_item_lockimage);
        } else {
          cellHolder.lockImage.setImageBitmap(null);
        }
      }
      else cellHolder.lockImage.setImageBitmap(null);
    }

    Bitmap loadThumb(String thumbName)
    {
      try
      {
        String thumbPath = "t_Image/Santa1/" + thumbName;
        FileInputStream thumbStream = context.getAssets().openFd(thumbPath).createInputStream();

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 2;
        Bitmap thumbBitmap = BitmapFactory.decodeStream(thumbStream, null, decodeOptions);
        thumbStream.close();
        return thumbBitmap;
      }
      catch (IOException ioException) {
        ioException.printStackTrace();
      }
      return null;
    }

    @Override
    public BoothFragment.Santa1Adapter.Santa1Holder onCreateViewHolder(ViewGroup parentGroup, int viewType)
    {
      View cellView = LayoutInflater.from(parentGroup.getContext()).inflate(R.layout.layout_list_single_card, null);

      return new BoothFragment.Santa1Adapter.Santa1Holder(cellView);
    }

    @Override
    public int getItemCount() {
      return items != null ? items.size() : 0;
    }

    class Santa1Holder extends RecyclerView.ViewHolder
    {
      protected ImageView image;
      protected ImageView lockImage;

      public Santa1Holder(View cellView)
      {
        super(cellView);

        image = ((ImageView)cellView.findViewById(R.id.cardview_item_image));
        lockImage = ((ImageView)cellView.findViewById(R.id.cardview_item_image_lock));
      }
    }
  }

  // Shows the entries in the order of the array it was given; each name is a "folder/file" path,
  // so the thumbnail comes from "t_Image/" plus that path.
  public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.RecentHolder>
  {
    private String[] names;
    private Context context;

    public RecentAdapter(Context hostContext, String[] recentItems)
    {
      names = recentItems;
      context = hostContext;
    }

    @Override
    public void onBindViewHolder(BoothFragment.RecentAdapter.RecentHolder cellHolder, int cellPosition)
    {
      String thumbName = names[cellPosition];
      cellHolder.image.setImageBitmap(loadThumb(thumbName));
      // Recent cells never show a lock, whatever the purchase flags say.
      cellHolder.lockImage.setImageBitmap(null);
    }

    Bitmap loadThumb(String thumbName)
    {
      try
      {
        String thumbPath = "t_Image/" + thumbName;
        FileInputStream thumbStream = context.getAssets().openFd(thumbPath).createInputStream();

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 2;
        Bitmap thumbBitmap = BitmapFactory.decodeStream(thumbStream, null, decodeOptions);
        thumbStream.close();
        return thumbBitmap;
      }
      catch (IOException ioException) {
        ioException.printStackTrace();
      }
      return null;
    }

    @Override
    public BoothFragment.RecentAdapter.RecentHolder onCreateViewHolder(ViewGroup parentGroup, int viewType)
    {
      View cellView = LayoutInflater.from(parentGroup.getContext()).inflate(R.layout.layout_list_single_card, null);

      return new BoothFragment.RecentAdapter.RecentHolder(cellView);
    }

    @Override
    public int getItemCount() {
      return names != null ? names.length : 0;
    }

    class RecentHolder extends RecyclerView.ViewHolder
    {
      protected ImageView image;
      protected ImageView lockImage;

      public RecentHolder(View cellView)
      {
        super(cellView);

        image = ((ImageView)cellView.findViewById(R.id.cardview_item_image));
        lockImage = ((ImageView)cellView.findViewById(R.id.cardview_item_image_lock));
      }
    }
  }
}
