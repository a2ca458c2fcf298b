/*
 * Runs the start screen. It wires the menu buttons to one shared click listener, shows a splash
 * once per process, may show an interstitial ad, and turns a taken or picked photo into a bitmap
 * before switching to BoothFragment. Capture goes through requestCameraAndCapture, the permission
 * callback when needed, then launchCamera and createImageFile, which records imagePath;
 * onActivityResult reads that path, downsamples the image and rotates it. Gallery picks go through
 * choosePhotoFromGallery and the same result method. In both cases the bitmap is stored in the
 * Backgrounds singleton and the fragment in R.id.fragmentContainer is replaced.
 */
package com.renvelor.litegoogle.catchsanta;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import ads.interstitial.AdManager;
import app.common.config.AppConfig;
import app.common.config.Backgrounds;
import app.common.config.SessionCounter;
import common.core.data.RecentDatabase;

public class MainFragment extends androidx.fragment.app.Fragment {

    static String TAG = "F1_MainFragment";
    /**
     * Request codes for requestPermissions. onRequestPermissionsResult switches on them, so the
     * two must stay distinct.
     */
    public final int cameraPermissionCode = 100, storagePermissionCode = 101;
    private String imageDataKey = "imageData", drawKey = "draw";
    BaseApplication app;

    FrameLayout loadingBackground;
    ImageView loadingGif;

    View rootView;
    /**
     * Absolute path of the last file made by createImageFile. The camera branch of
     * onActivityResult reads it and does nothing while it is null.
     */
    private String imagePath;

    RecentDatabase dataHelper;
    ImageButton catchNowButton;
    ImageView aboutButton, moreButton, storeButton;
    Handler handler = new Handler();
    /**
     * Set the first time SELECTED_MENU is acted on, so that later onResume calls, such as the one
     * after the camera activity returns, do not launch the same action again.
     */
    boolean menuHandled = false;
    /**
     * Static, so it outlives this fragment instance: the splash and its delayed action run only
     * for the first MainFragment view created in the process.
     */
    public static boolean splashShown = false;
    /**
     * Request codes
     */
    private int takePhotoRequestCode = 1, choosePhotoRequestCode = 2;
    private Uri photoUri;
    private Camera camera;
    Handler mainHandler = new Handler();

    /**
     * The shared MainMenuClickListener is built in the constructor, so it already exists when
     * onCreateView attaches it to all four buttons.
     */
    public MainFragment() {
        clickListener =
                new com.renvelor.litegoogle.catchsanta.MainMenuClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The camera and the media player are released only when set and are then nulled, so a
        // later pass through here does nothing.
        if (camera != null) {
            Log.e(TAG,"Camera Release");
            camera.release();
            camera = null;
        }

        if (mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume sets the shared session counter back to 1, while maybeShowAd shows an ad
        // only when the counter reads 2.
        SessionCounter.getInstance().setCount(1);
        handleSelectedMenu();
    }

    /**
     * Does nothing without arguments. "TAKE_PHOTO" starts the camera flow and "CHOOSE_PHOTO"
     * starts the gallery flow; any other value only sets menuHandled.
     */
    private void handleSelectedMenu(){
        if (getArguments() != null){
            if (!menuHandled)
            {
                menuHandled = true;
                String action = getArguments().getString("SELECTED_MENU");
                if (action.equals("TAKE_PHOTO")){
                    Log.e(TAG,"TAKE PHOTO!");
                    requestCameraAndCapture();
                }else if (action.equals("CHOOSE_PHOTO")){
                    Log.e(TAG,"CHOOSE PHOTO!");
                    choosePhotoFromGallery();
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestCameraAndCapture() {
        int cameraStatus = androidx.core.content.ContextCompat
                .checkSelfPermission(getContext(),
                Manifest.permission.CAMERA);

        // When the permission is missing, the camera opens only after the user grants it, through
        // onRequestPermissionsResult with cameraPermissionCode.
        if (cameraStatus != PackageManager.PERMISSION_GRANTED) {
            shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
            requestPermissions(new String[]{Manifest.permission.CAMERA}, cameraPermissionCode);
        } else {
            launchCamera();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void choosePhotoFromGallery() {
        int storageStatus = androidx.core.content.ContextCompat
                .checkSelfPermission(getContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE);
        int storageWriteStatus = androidx.core.content.ContextCompat
                .checkSelfPermission(getContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Read and write permission are both required. If either is missing, both are requested in
        // that order, and the result handler relies on that order when it checks grantResults[0]
        // and grantResults[1].
        if (storageStatus != PackageManager.PERMISSION_GRANTED ||
                storageWriteStatus != PackageManager.PERMISSION_GRANTED) {
            shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    storagePermissionCode);
        } else {
            // ACTION_PICK on the external images collection lets a gallery app return the chosen
            // image's Uri as the result's data.
            Intent chooseIntent = new Intent(Intent.ACTION_PICK);
            chooseIntent.setType("vnd.android.cursor.dir/image");
            chooseIntent.setData(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            startActivityForResult(chooseIntent, choosePhotoRequestCode);
        }
    }

    /**
     * Runs only when some activity can handle image capture. If the file cannot be created, the
     * IOException is swallowed and no camera is started.
     */
    private void launchCamera() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Ensure that there's a camera activity to handle the intent
        if (takePhotoIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    photoUri = FileProvider.getUriForFile(getActivity(),
                            "com.renvelor.litegoogle.catchsanta.fileprovider",
                            photoFile);
                    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                }else{
                    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(photoFile));
                }

                // Grants the receiving app read access to the content Uri placed in EXTRA_OUTPUT.
                takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Ensure that there's a camera activity to handle the intent
                if (takePhotoIntent.resolveActivity(getContext().getPackageManager()) != null) {
                    startActivityForResult(takePhotoIntent, takePhotoRequestCode);
                }
            }
        }
    }

    /**
     * File.createTempFile adds random digits between prefix and suffix, so two photos taken in the
     * same second still get distinct names. Files go to the app's own external Pictures directory.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "BOOTH_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Kept for onActivityResult, which decodes from this path because the camera writes into
        // the file instead of returning the image.
        imagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * An interstitial is shown only when the remove-ads flag is non-null, equals "NO", and the
     * session counter reads exactly 2.
     */
    private void maybeShowAd(){
        if (AppConfig.getInstance(app).getRemoveAdsPurchased() != null)
        {
            if (AppConfig.getInstance(app).getRemoveAdsPurchased().equals("NO")){
                if (SessionCounter.getInstance().getCount() == 2)
                {
                    AdManager.getInstance(app).showInterstitialAd();
                }
            }
        }
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        Log.e(TAG,"onCreateView");

        // Inflated with a null parent, so the layout parameters on the root of f1_main_fragment
        // are not resolved against container.
        rootView = getActivity().getLayoutInflater().inflate(
                R.layout.f1_main_fragment,
                null);

        // The application context is cast to BaseApplication, and AppConfig is looked up with it
        // here and in maybeShowAd, which also passes it to AdManager.
        app = (BaseApplication) getActivity().getApplicationContext();
        dataHelper = AppConfig.getInstance(app).getDataHelper();

        catchNowButton = (ImageButton) rootView.findViewById(R.id.btn_catch_now);
        catchNowButton.setOnClickListener(clickListener);

        aboutButton = (ImageView) rootView.findViewById(R.id.btn_main_about);
        aboutButton.setOnClickListener(clickListener);

        moreButton = (ImageView) rootView.findViewById(R.id.btn_main_more);
        moreButton.setOnClickListener(clickListener);

        storeButton = (ImageView) rootView.findViewById(R.id.btn_main_store);
        storeButton.setOnClickListener(clickListener);

        loadingBackground = rootView.findViewById(R.id.loading_background);
        loadingGif = rootView.findViewById(R.id.gif_loadingview);


        // Shows the splash and posts DeferredActionRunnable on handler 6000 ms later. Both happen
        // only once per process, because showSplash sets splashShown.
        if (!splashShown){
            showSplash();
            handler.postDelayed(new DeferredActionRunnable(this),6000);
        }

        maybeShowAd();

        return rootView;
    }

    /**
     * Makes the loading background visible, then loads R.drawable.splash through Glide into a
     * SplashImageTarget, which limits an animated image to one loop.
     */
    private void showSplash(){
        splashShown = true;
        loadingBackground.setVisibility(View.VISIBLE);
        com.bumptech.glide.Glide
                .with(this)
                .load(R.drawable.splash)
                .into(new SplashImageTarget(this,loadingGif));
    }

    /**
     * Fades the view from opaque to transparent over 1000 ms, faster toward the end.
     * HideAfterFadeListener then sets the view and the loading background to GONE.
     */
    void fadeOutAndHide(final ImageView view) {
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(1000);

        fadeOut.setAnimationListener(new HideAfterFadeListener(this,view));

        view.startAnimation(fadeOut);
    }

    View.OnClickListener clickListener;
    MediaPlayer mediaPlayer;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults can be empty when the request was interrupted, which is why each branch
        // checks the length before indexing.
        switch (requestCode) {
            case cameraPermissionCode:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    launchCamera();
                }else{
                    Log.d(TAG,"Permission always deny");
                }
              break;
            case storagePermissionCode:
                // Two results are expected because choosePhotoFromGallery asks for read and write
                // together. The picker opens only if both were granted, and it uses the same
                // intent as choosePhotoFromGallery.
                if (grantResults.length > 1 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Intent chooseIntent = new Intent(Intent.ACTION_PICK);
                    chooseIntent.setType("vnd.android.cursor.dir/image");
                    chooseIntent.setData(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    startActivityForResult(chooseIntent, choosePhotoRequestCode);
                } else {
                    Log.d(TAG,"Permission always deny");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_CANCELED is handled, and the request code selects the
        // camera branch or the gallery branch.
        if (resultCode != Activity.RESULT_CANCELED) {
            if (requestCode == takePhotoRequestCode) {
                if(imagePath != null) {

                    //Decode image size
                    BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                    // This first pass reads only the dimensions into boundsOptions, without
                    // allocating pixels.
                    boundsOptions.inJustDecodeBounds = true;
                    try {
                        FileInputStream boundsStream = new FileInputStream(imagePath);
                        BitmapFactory.decodeStream(boundsStream, null, boundsOptions);
                        boundsStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    int imageWidth = boundsOptions.outWidth;
                    int imageHeight = boundsOptions.outHeight;

                    //Decode a downsampled image
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 4 keeps every fourth pixel in each direction. For example,
                    // a 4000x3000 photo becomes 1000x750, one sixteenth of the pixels.
                    options.inSampleSize = 4;
                    Bitmap sampledPhoto = BitmapFactory.decodeFile(imagePath, options);

                     int orientation = 0;
                    ExifInterface exif = null;
                    try {
                        exif = new ExifInterface(imagePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A missing or unreadable EXIF block leaves orientation at 0. An absent tag
                    // reads as ORIENTATION_NORMAL, which exifToDegrees also turns into 0.
                    if (exif != null) {
                        orientation = exif
                                .getAttributeInt(
                                        ExifInterface.TAG_ORIENTATION,
                                        ExifInterface.ORIENTATION_NORMAL);

                        orientation = exifToDegrees(orientation);

                    }else{
                        orientation = 0;
                    }

                    // rotateBitmap may recycle sampledPhoto and return a new bitmap, so only
                    // rotated is used from here on.
                    Bitmap rotated = rotateBitmap(sampledPhoto,orientation);

                    // The bitmap is placed in the Backgrounds singleton rather than in the new
                    // fragment's arguments, and then this fragment is replaced in
                    // R.id.fragmentContainer.
                    Backgrounds.getInstance().setBitmap(rotated);
                    BoothFragment photoFragment = new BoothFragment();

                    androidx.fragment.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragmentContainer,photoFragment);
                    fragmentTransaction.commit();


                }

            } else if (requestCode == choosePhotoRequestCode) {
                // The gallery image is decoded at full size, with no sampling and no EXIF
                // rotation. Any exception or OutOfMemoryError is printed, and the screen stays as
                // it is.
                try {
                    Uri selectedPhoto = data.getData();
                    InputStream photoStream = getActivity().getContentResolver().openInputStream(selectedPhoto);
                    Bitmap photo = BitmapFactory.decodeStream(photoStream);
                    photoStream.close();
                    Backgrounds.getInstance().setBitmap(photo);
                    BoothFragment photoFragment = new BoothFragment();

                    androidx.fragment.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragmentContainer,photoFragment);
                    fragmentTransaction.commit();
                }catch (Exception | OutOfMemoryError ex){
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns original untouched when degrees is 0 or original is null. Otherwise it rotates about
     * the centre, so 90 degrees turns a 1000x750 bitmap into 750x1000, and it recycles original
     * when a new bitmap was made, so callers must use only the return value. If memory runs out,
     * the unrotated original is returned.
     */
    public Bitmap rotateBitmap(Bitmap original, int degrees)
    {
        if(degrees != 0 && original != null)
        {
            Matrix m = new Matrix();
            m.setRotate(degrees, (float) original.getWidth() / 2, (float) original.getHeight() / 2);

            try
            {
                Bitmap destination = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), m, true);
                if (original != destination)
                {
                    original.recycle();
                    original = destination;
                }
            }
            catch (OutOfMemoryError error)
            {

            }
        }

        return original;
    }

    /**
     * Maps the three rotate tags to 90, 180 and 270. Every other value, including normal,
     * undefined and the flip or transpose tags, maps to 0.
     */
    public int exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }
}
