/*
 * Runs the main reading screen. It loads the chapter file named in the "prefs" SharedPreferences,
 * uses Pagination to cut it into pages that fit the screen, and shows them in a pager, with a
 * page-curl view that receives the same touches. Almost every change goes through enableViewPager:
 * chapter, font, size, night mode, full screen or highlight. enableViewPager measures the pager
 * after layout, rebuilds the pagination, the pager adapter and the curl view, and lets touch back
 * in a second later. Reading position lives in the preference keys FILE_NAME, CHAPTER_PAGE,
 * CHAPTER_NAME, BOOK_NUMBER and BOOK_NAME, so a new chapter must be saved before enableViewPager
 * runs. Drawers, toolbars and panels set the closeApp flag, which decides whether Back closes an
 * overlay or counts toward the double-press exit.
 */
package com.bellefen.book.AOTKKDRVLFRBERSXW.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.bellefen.book.AOTKKDRVLFRBERSXW.BibleApp;
import com.bellefen.book.AOTKKDRVLFRBERSXW.R;
import com.bellefen.book.AOTKKDRVLFRBERSXW.adapter.ChaptersAdapter;
import com.bellefen.book.AOTKKDRVLFRBERSXW.adapter.PageProvider;
import com.bellefen.book.AOTKKDRVLFRBERSXW.adapter.TextPagerAdapter;
import com.bellefen.book.AOTKKDRVLFRBERSXW.curl.CurlView;
import com.bellefen.book.AOTKKDRVLFRBERSXW.db.DataSource;
import com.bellefen.book.AOTKKDRVLFRBERSXW.dialog.SearchDialog;
import com.bellefen.book.AOTKKDRVLFRBERSXW.fragment.SlideFragment;
import com.bellefen.book.AOTKKDRVLFRBERSXW.object.Chapter;
import com.bellefen.book.AOTKKDRVLFRBERSXW.object.Highlight;
import com.bellefen.book.AOTKKDRVLFRBERSXW.util.Animator;
import com.bellefen.book.AOTKKDRVLFRBERSXW.util.Descryptor;
import com.bellefen.book.AOTKKDRVLFRBERSXW.util.FlurryHelper;
import com.bellefen.book.AOTKKDRVLFRBERSXW.util.MyViewPager;
import com.bellefen.book.AOTKKDRVLFRBERSXW.util.NoFlingViewPager;
import com.bellefen.book.AOTKKDRVLFRBERSXW.util.Pagination;
import com.bellefen.book.AOTKKDRVLFRBERSXW.util.Player;
import com.bellefen.book.AOTKKDRVLFRBERSXW.util.Utils;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Reading position is kept in preferences more than in fields. curPosition mirrors the selected
 * page only until the next repagination, while CHAPTER_PAGE is what initViewPager and initCurlView
 * read back. Chapter files are named "l" + book + "c" + chapter + ".txt", and getCurrentChapter
 * and getFiles both depend on that form.
 */
public class MainActivity extends AppCompatActivity {

    // Activity layout
    private Toolbar toolbar;
    /**
     * Opened by the toolbar toggle or the book button; its list holds the book titles, and
     * clicking a title opens that book's chapter panel.
     */
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * readerTools is the bottom tool bar and moreTools the playback and settings panel placed
     * above it. chapters is the chapter-list panel, and frameViewPager is the frame whose side
     * padding changes between normal and full screen.
     */
    private View readerTools, moreTools, chapters, frameViewPager;
    /**
     * textView takes the saved font and size before each pagination. Its paint, line spacing and
     * font padding are what Pagination measures pages with.
     */
    private TextView textView, textViewNextChapter, textViewPreviousChapter;
private ImageButton ibCloseFull;
    // pagination
    private MyViewPager viewPager;
    /**
     * Rebuilt on every initPagination. Its page list is also read directly by the play and share
     * buttons.
     */
    private Pagination mPagination;
    // pagination size and current position
    private int width, height;
    /**
     * curPosition is the selected page index within the current chapter. onPageSelected sets it,
     * and saving a chapter resets it to 0; play and share read from this page onward.
     */
    private int curPosition, curPage;
    // true - full screen is shown
    private boolean isFullscreen = false;
    /**
     * Cleared when speech starts and set back three seconds later; it is public, so other classes
     * can read it.
     */
    public boolean isScroll = true;
    private boolean hasTts = false;//true if it is installed, false - otherwise

private boolean firstSwipe;
    /**
     * Replaced on every initViewPager, so a fragment looked up through it belongs to the latest
     * pagination. It is null until the first pagination, which is why the selection-clearing
     * handlers catch NullPointerException.
     */
    private TextPagerAdapter textPagerAdapter;

    private AdView mAdView;
// Preferences
    private SharedPreferences prefs;


    // 3D curl
    private CurlView curlView;
    /**
     * Shared instance from PageProvider.getInstance; its page count is reset and its content
     * cleared each time the curl view is rebuilt.
     */
    private PageProvider pageProvider;

    // highlight whose page should be opened
    private Highlight highlight;
    // text to find the page to open after re-pagination
    private String anchor;

    /**
     * Created on demand by showProgressDialog and set back to null by hideProgressDialog.
     */
    private ProgressDialog mProgressDialog;
    // used to encrypt asset files
    private Descryptor decryptor;
    private Context context;
    // handle of player
    private Player player;
/**
 * Non-null only while a text-size change is waiting. onProgressChanged treats it as the sign that
 * a delayed save is already queued.
 */
private Handler handler;
/**
 * Latest seek bar position. The delayed text-size save reads it when it fires, so the final
 * position wins over the ones in between.
 */
private int seekBarProgress;

private View layoutNavigationBtns;
private ImageView ivBtnBackChapter, ivBtnNextChapter;


/**
 * counter counts onPageScrolled calls during a drag, and scrollState holds the last state from
 * onPageScrollStateChanged; together they decide when the chapter buttons appear.
 */
int counter, scrollState, x;

/**
 * True when nothing is open over the text, so Back counts toward the double-press exit. Anything
 * that opens a panel, the drawer or full screen sets it false, and the first Back that closes the
 * overlay sets it true again.
 */
private boolean closeApp = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = MainActivity.this;
            // A highlight passed in the intent makes initViewPager open the page holding its start
            // offset instead of the saved page.
            if (getIntent().hasExtra("highlight")) {
                highlight = getIntent().getParcelableExtra("highlight");
            }

        prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        // A highlight's Read sets only FILE_NAME, so its chapter and book names are saved here.
        if (highlight != null) {
            int book = Utils.getBookNumber(prefs);
            // getCurrentChapter reads the FILE_NAME that the highlight's Read stored. For
            // "l3c5.txt" it returns 5, so the name comes from index 4 of the chapter list.
            saveCurrentChapterBook(highlight.getFile(), book, getListChapters(book).get(getCurrentChapter() - 1).getName());
        }
        viewPager = findViewById(R.id.viewPager);
viewPager.setOffscreenPageLimit(6);

        frameViewPager = findViewById(R.id.frameViewPager);
        readerTools = findViewById(R.id.readerTools);

        moreTools = findViewById(R.id.moreTools);
        textView = findViewById(R.id.etText);

//Инициализация рекламы
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The banner is looked up and requested half a second after onCreate, on a
                // main-thread Handler, with a default request.
                mAdView = findViewById(R.id.adView);

                AdRequest adRequest = new AdRequest.Builder().build();

                mAdView.loadAd(adRequest);
            }
        }, 500);

textViewNextChapter=findViewById(R.id.textViewNextChapter);
textViewPreviousChapter=findViewById(R.id.textViewPreviousChapter);

 ibCloseFull=findViewById(R.id.ibCloseFull);
        chapters = findViewById(R.id.chapters);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Must run after setSupportActionBar, because the drawer toggle is built with the toolbar
        // and initDrawer then configures getSupportActionBar.
        initDrawer();
initNavigationButtons();

        // initialize and check for TTS
        try {
            // Starts the TTS engine's data check with request code 0, and onActivityResult turns
            // the answer into hasTts. If no activity handles the intent, hasTts stays false and
            // play shows an error toast.
            Intent intent = new Intent();
            intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            hasTts = false;
        }

        setTextButtonsColor();
        // flurry
        FlurryAgent.onStartSession(context);
        // init tools
        initTextTools();

        // on first launch
        if (prefs.getBoolean("FIRST_RUNNING", true)) {
            // set file for genesis
            Utils.saveCurrentBook(prefs, "l1c1.txt", "Genesis", "Genesis 1", 0);
            // Runs once: the flag is written false right after the first chapter is saved, so
            // later launches keep the stored reading position.
            prefs.edit().putBoolean("FIRST_RUNNING", false).apply();
        }
        // init reader tools
        setReaderToolsHeight();
        // Wires every button. It must follow initDrawer because the book button opens
        // drawerLayout.
        initLayout();
// The rating prompt is set up only while BibleApp.isAdShown is false, the same flag that lets
// enableViewPager show its loading dialog.
if (!BibleApp.isAdShown)
        initAppRateDialog();
    }

/**
 * True while the rating dialog is on screen; showProgressDialog skips the loading dialog during
 * that time, so the two never stack.
 */
private boolean isAppRateShown;
    // app rate
    private void initAppRateDialog() {
        // AppRate counts launches itself. With these settings the prompt can appear from the tenth
        // launch with no minimum install age, and after "later" it waits two days before asking
        // again.
        AppRate.with(this)
                .setTitle(R.string.app_rate_dialog_title)
                .setMessage(R.string.app_rate_dialog_message)
                .setTextLater(R.string.app_rate_dialog_cancel)
                .setTextNever(R.string.app_rate_dialog_no)
                .setTextRateNow(R.string.app_rate_dialog_ok)
                .setInstallDays(0)
                .setLaunchTimes(10)
                .setRemindInterval(2)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int which) {
                        isAppRateShown = false;
                    }
                })
                .monitor();
        // showRateDialogIfMeetsConditions returns whether it showed the dialog; pressing any of
        // its buttons sets the flag back to false.
        isAppRateShown = AppRate.showRateDialogIfMeetsConditions(this);

    }

    @Override
    public void onResume() {
        // Each return to the screen resets the play button and rebuilds the pages, so the chapter
        // file, text settings and saved page are read again from preferences.
        super.onResume();
        // finish player
        playerFinished();
        enableViewPager();
    }

    /**
     * Starts the full refresh. It shows the loading dialog unless BibleApp.isAdShown is set, hides
     * both chapter buttons, blocks touch on the pager and posts the rest to run after layout. The
     * chain then runs initPagination, initViewPager, initCurlView and setTouchListeners, and the
     * delayed step in setTouchListeners re-enables the pager and hides the dialog about a second
     * later.
     */
    public void enableViewPager() {

        if (!BibleApp.isAdShown)
            showProgressDialog();
findViewById(R.id.nextChapter).setVisibility(View.GONE);
findViewById(R.id.prevChapter).setVisibility(View.GONE);


        // not let touch until prepared
       viewPager.setEnabled(false);
        // measure after layout
        viewPager.post(new Runnable() {
                @Override
                public void run() {
                    // get params for pagination
                    height = Utils.measureViewHeight(viewPager, context) - dpToPix(7);

                    // The pager's measured size minus 7dp on each axis is the page box. At 480
                    // dpi, 7dp is 21px, so a 1080×1500 pager paginates into 1059×1479 pages.
                    width= Utils.measureViewWidth(viewPager, context)- dpToPix(7);
                    initPagination();
                }
            });

    }

    /**
     * Applies the saved font and size to textView first, because Pagination measures with
     * textView's paint. The text and the file name both come from FILE_NAME, with "l1c1.txt" as
     * the default.
     */
    public void initPagination() {
        // set text configs
        Utils.setFont(prefs, textView, context);
        Utils.setSize(prefs.getInt("text_size", 20), textView);
// read current file text
        CharSequence text = Utils.readString(prefs.getString("FILE_NAME", "l1c1.txt"), context);

            // initialize pagination


       if (mPagination!=null){
           mPagination=null;
       }
        mPagination = new Pagination(
                context,
                prefs.getString("FILE_NAME", "l1c1.txt"),
                text,
                width,
                height,
                textView.getPaint(),
                textView.getLineSpacingMultiplier(),
                textView.getLineSpacingExtra(),
                textView.getIncludeFontPadding()
        );
        // init view pager
        initViewPager();


    }

    /**
     * Replaces the adapter and the page-change listener for the new page list, then picks the page
     * to open: a pending highlight's page, else a pending anchor's page, else the saved
     * CHAPTER_PAGE. Any page found is written to CHAPTER_PAGE before setCurrentItem reads it back,
     * and initCurlView reads the same key.
     */
    public void initViewPager() {




        // set adapter
        final List<CharSequence> pages = mPagination.getPages();


        // if adapter is set
        if (textPagerAdapter!=null &&textPagerAdapter.getCount()>0){
            // The previous adapter's fragments are removed through the fragment manager before
            // that adapter is dropped.
            textPagerAdapter.removeFragments(getSupportFragmentManager());
            textPagerAdapter=null;
        }
        textPagerAdapter = new TextPagerAdapter(getSupportFragmentManager(), pages, MainActivity.this);
        viewPager.setAdapter(textPagerAdapter);

     // Starts the drag count from zero for the new page list.
     counter=0;
        // the previous pagination's listener goes, so only this page list is tested
        viewPager.clearOnPageChangeListeners();
        // save position to prefs
        viewPager.addOnPageChangeListener(new NoFlingViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                Log.d("PagerScroll", position+"  " +positionOffset +"  " + positionOffsetPixels);
                // Any scroll movement closes the settings panels and the floating and color
                // toolbars, so no tool stays over a page being turned.
                hideAllTools();
                findViewById(R.id.floatingToolbar).setAlpha(0);
                findViewById(R.id.floatingToolbar).setVisibility(View.GONE);

                findViewById(R.id.colorToolbar).setAlpha(0);
                findViewById(R.id.colorToolbar).setVisibility(View.GONE);

                // While the page is away from its rest position, the pager is made invisible and
                // the toolbar buttons and text selection are disabled. Once the offset is back to
                // 0 with the pager still faded, touch is blocked and everything is restored 300 ms
                // later.
                if (positionOffset>0){
                    MainActivity.this.viewPager.setAlpha(0);
                    handleButtons(false);

                    viewPager.setSelectionEnabled(false);
                }
              else if (MainActivity.this.viewPager.getAlpha()<=0.1){
                    viewPager.setEnabled(false);
                    viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                        MainActivity.this.viewPager.setAlpha(1);
                        handleButtons(true);
                        viewPager.setSelectionEnabled(true);
                        viewPager.setEnabled(true);
                }
            },300);

                }

                // The counter counts scroll callbacks while dragging. After three callbacks at the
                // first or last page with no room to scroll, the previous or next chapter button
                // is offered. Any other state resets the count.
                counter++;
                if (scrollState == NoFlingViewPager.SCROLL_STATE_DRAGGING) {
                    if (counter >= 3) {



                        // On the last page, with no room to scroll right, the next-chapter button
                        // is shown; if the pager can still scroll, both buttons are hidden. With
                        // 12 pages, a drag on page 11 that lasts three callbacks offers the next
                        // chapter.
                        if (curPosition>=pages.size()-1) {

                            if (!viewPager.canScrollHorizontally(1)) {
                                showNextButton(true);
                                findViewById(R.id.prevChapter).setVisibility(View.GONE);

                            } else {

                                findViewById(R.id.nextChapter).setVisibility(View.GONE);
                                findViewById(R.id.prevChapter).setVisibility(View.GONE);

                            }

                        } else  if (curPosition<=0) {

                            // On the first page the same test runs leftward; showPreviousButton
                            // itself never shows the button on the very first chapter file.
                            if (!viewPager.canScrollHorizontally(-1)) {
                                showPreviousButton(true);
                                findViewById(R.id.nextChapter).setVisibility(View.GONE);

                            } else {
                                showPreviousButton(false);
                                findViewById(R.id.prevChapter).setVisibility(View.GONE);

                            }

                        }

                    }
                } else counter=0;

            }

            @Override
            public void onPageSelected(int position) {

                // Every selected page is saved at once, so a repagination or a resume returns to
                // it.
                prefs.edit().putInt("CHAPTER_PAGE", position).apply();

                if (curPosition != position) {
                    curPosition = position;

// Reaching an inner page hides any chapter button left over from the first or last page.
if (curPosition>0 && curPosition<pages.size()-1){

findViewById(R.id.prevChapter).setVisibility(View.GONE);
    findViewById(R.id.nextChapter).setVisibility(View.GONE);

}


                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // Kept for the drag test in onPageScrolled; each state change also clears the text
                // selection on the current page fragment.
                scrollState=state;
               try { textPagerAdapter.getFragment(viewPager.getCurrentItem()).removeSelection();}
                catch (NullPointerException e){
                    e.printStackTrace();
                }  }
        });

        // if got highlight
        if (highlight != null) {
            // The page offsets accumulate to locate the highlight's start character. With pages of
            // 1000 and 1200 characters, a start of 1500 falls in [1000, 2200), which is page 1.
            // A start equal to a page's end is the next page's first character.
            int start = 0;
            for (int i = 0; i < pages.size(); i++) {
                String page = pages.get(i).toString();
                // if highlighted word is on this page, we got it
                if (highlight.getStart() >= start && highlight.getStart() < start + page.length()) {
                    // save page number
                    prefs.edit().putInt("CHAPTER_PAGE", i).apply();
                    // stop cycle
                    break;
                }
                // else increment cycle value
                start = start + page.length();
            }

            // clear
            highlight = null;
        }
        // if got anchor
        if (anchor != null) {
            // find anchor
            for (int i = 0; i < pages.size(); i++) {
                // Used after full screen toggles change the page width: the first page containing
                // the saved text becomes the page to open. If no page contains it, the previously
                // saved CHAPTER_PAGE stays.
                String page = pages.get(i).toString();
                // if anchor is
                if (page.contains(anchor)) {
                    // save page number
                    prefs.edit().putInt("CHAPTER_PAGE", i).apply();
                    // stop cycle
                    break;
                }
            }
            // clear
            anchor = null;
        }
        // set cur item
        viewPager.setCurrentItem(prefs.getInt("CHAPTER_PAGE", 0));
        viewPager.setScrollDurationFactor(2.0);
        // init curlView
        initCurlView(pages.size());

    }

/**
 * Enables or disables all the toolbar buttons together; they are off while a page is mid-turn and
 * back on 300 ms after it settles.
 */
public void handleButtons(boolean handle){
    findViewById(R.id.ibUser).setEnabled(handle);


    findViewById(R.id.ibBook).setEnabled(handle);
    findViewById(R.id.ibGear).setEnabled(handle);
    findViewById(R.id.ibFull).setEnabled(handle);
    findViewById(R.id.ibCloseFull).setEnabled(handle);
    findViewById(R.id.ibLeft).setEnabled(handle);
    findViewById(R.id.ibRight).setEnabled(handle);
}
    /**
     * Builds the page-curl view for the given page count and keeps it in step with the pager. When
     * the curl settles on an index, the pager moves there if needed and is made visible again with
     * selection enabled.
     */
    private void initCurlView(int pages) {
        curlView = findViewById(R.id.curlView);
        // This first index is overwritten further down, once the page provider is attached.
        curlView.setCurrentIndex(prefs.getInt("CHAPTER_PAGE", 0)+1);
        curlView.setIndexChangeListener(new CurlView.IndexChangeListener() {
            @Override
            public void indexChanged(final int curlIndex) {
                // Both branches post to the pager, so the change runs on the main thread; only the
                // first also moves the pager to the curl index.
                if (viewPager.getCurrentItem()!=curlIndex){

                viewPager.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("IndexChange", "curlIndex: "+curlIndex);
                                viewPager.setCurrentItem(curlIndex);
                                viewPager.setAlpha(1);
                                viewPager.setSelectionEnabled(true);
                            }
                        });}
                        else {
                    viewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setAlpha(1);
                            viewPager.setSelectionEnabled(true);
                        }
                    });
                            }





            }
        });

        // get instance of page provider
        pageProvider = PageProvider.getInstance();
        // The provider gets the page count and is cleared for the new page list before the curl
        // view receives it.
        pageProvider.setPageCount(pages);
        pageProvider.clear();
        // disable last page to show black backview
        curlView.setAllowLastPageCurl(false);
        curlView.setPageProvider(pageProvider);
        // and set its index to the saved page
        curlView.setCurrentIndex(prefs.getInt("CHAPTER_PAGE", 0));
        // The saved page is applied to the curl view once more, one second later.
        curlView.postDelayed(new Runnable() {
            @Override
            public void run() {
                curlView.setCurrentIndex(prefs.getInt("CHAPTER_PAGE", 0));
            }
        },1000);
        // Touch forwarding is set up only now that curlView exists.
        setTouchListeners();
    }

/**
 * Forwards every pager touch to the curl view too; returning false lets the pager handle the same
 * event as well.
 */
public void setTouchListeners(){
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                curlView.dispatchTouchEvent(event);


                return false;
            }
        });

// The last step of the enableViewPager chain: a second after the curl view is set up, the pager
// accepts touch again and the loading dialog goes away.
viewPager.postDelayed(new Runnable() {
    @Override
    public void run() {
        viewPager.setEnabled(true);
        hideProgressDialog();
    }
},1000);
    }

    public PageProvider getPageProvider() {
        return pageProvider;
    }

    /**
     * Wires the toolbar buttons, the full screen pair, the more-tools panel and the page arrows;
     * each handler first hides the floating and color toolbars.
     */
    private void initLayout() {

        //Inititalize click listeners

        findViewById(R.id.ibUser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideToolbar();
                hideColorToolbar();
                startActivity(new Intent(context, BookmarksActivity.class));
            }
        });


        findViewById(R.id.ibBook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideToolbar();
                hideColorToolbar();
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        findViewById(R.id.ibGear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    hideToolbar();
                    hideColorToolbar();

// if menu is hidden show it
                if ( moreTools.getVisibility() == View.GONE) {
                    // show playing panel
                    moreTools.setVisibility(View.VISIBLE);
                    // and set closeapp to false
                    closeApp=false;
                }
                    //hiding the menu
                else {
                    // The gear toggles the panel. Closing it also hides the text-size panel and
                    // lets Back count toward exit again.
                    closeApp=true;
                    moreTools.setVisibility(View.GONE);
                    // remove text tools view
                    findViewById(R.id.textTools).setVisibility(View.GONE);
                }
            }
        });

        // if full screen button of toolbar is clicked
        findViewById(R.id.ibFull).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    closeApp=false;
                hideAllTools();
hideToolbar();
hideColorToolbar();
                // The current page's anchor is kept so that, after the wider full screen layout is
                // paginated, the page holding the same text opens.
                anchor = textPagerAdapter.getFragment(viewPager.getCurrentItem()).getAnchor();
                enableFullScreen();
            }
        });

        findViewById(R.id.ibCloseFull).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeApp=true;
                hideToolbar();
                hideColorToolbar();
                // Leaving full screen narrows the pages again, so the anchor is taken before
                // disableFullScreen repaginates.
                anchor = textPagerAdapter.getFragment(viewPager.getCurrentItem()).getAnchor();
               disableFullScreen();
            }
        });
        // init toolbar buttons' actions
        initToolBarButtons();
        // init color buttons' actions
        initColorButtons();
        // init more buttons actions
        initMoreTools();
        findViewById(R.id.ibLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideToolbar();
                hideColorToolbar();


                // Moves the curl view and the pager one page back without animation. On page 0 the
                // target is -1, and that case offers the previous-chapter button.
                int itemNumber=viewPager.getCurrentItem()-1;
                curlView.setCurrentIndex(itemNumber);
                viewPager.setCurrentItem(itemNumber, false);
                if (itemNumber<0){
                    showPreviousButton(true);}
            }
        });
        findViewById(R.id.ibRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideToolbar();
                hideColorToolbar();


                // The target equals the page count only when moving past the last page. With 8
                // pages, pressing right on page 7 gives 8 and shows the next-chapter button.
                int itemNumber=viewPager.getCurrentItem()+1;
                curlView.setCurrentIndex(itemNumber);

                    viewPager.setCurrentItem(itemNumber, false);

                if (itemNumber==textPagerAdapter.getCount()){
                    showNextButton(true);
                }

            }
        });
    }

    /**
     * Does nothing if already in full screen. Otherwise it locks the drawer closed, hides every
     * panel and the ad, shows the exit button, removes the frame's padding and repaginates for the
     * larger area.
     */
    @SuppressLint("WrongConstant")
    public void enableFullScreen() {
        // check flag
        if (!isFullscreen) {

            // lock drawer
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            // and hide panel and menu
            findViewById(R.id.textTools).setVisibility(View.GONE);

            findViewById(R.id.moreTools).setVisibility(View.GONE);

            // remove player panel
            Log.d("Toolbar", ""+readerTools.getVisibility());
            readerTools.setVisibility(View.GONE);
            Log.d("Toolbar", ""+readerTools.getVisibility());
            // remove adview
            findViewById(R.id.adView).setVisibility(View.GONE);
            // show the button that leaves full screen
            findViewById(R.id.ibCloseFull).setVisibility(View.VISIBLE);

            // Zero padding replaces the normal 10dp sides, so pages get wider and enableViewPager
            // cuts them again.
            frameViewPager.setPadding(0, 0, 0, 0);

            enableViewPager();
            isFullscreen = true;
            // next back press leaves full screen
            closeApp=false;
        }
    }
    /**
     * Reverses enableFullScreen without checking the flag: it unlocks the drawer, shows the tools
     * and the ad, restores the 10dp side padding and rebuilds the pages.
     */
    @SuppressLint("WrongConstant")
    public void disableFullScreen() {

        // unlock drawer layout mode
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        // hide full screen button
        findViewById(R.id.ibCloseFull).setVisibility(View.GONE);
        // show panel
        Log.d("Toolbar", ""+findViewById(R.id.readerTools).getVisibility());
        findViewById(R.id.readerTools).setVisibility(View.VISIBLE);
        Log.d("Toolbar", ""+findViewById(R.id.readerTools).getVisibility());
        // show ad
        findViewById(R.id.adView).setVisibility(View.VISIBLE);
        // The 10dp side padding narrows the page box measured by the following enableViewPager
        // call.
        frameViewPager.setPadding(dpToPix(10), 0, dpToPix(10), 0);
        enableViewPager();
        isFullscreen = false;
    }

    /**
     * Sets up the drawer with a transparent scrim, the toolbar toggle, a listener that clears text
     * selection while it slides, and the book list whose click opens that book's chapter panel.
     */
    private void initDrawer() {
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.MATCH_PARENT);
        //Initialize actionbartoggle for drawer opening and closing
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close) {

            /**
             * Called when a drawer has settled in a completely closed state.
             */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            /**
             * Called when a drawer has settled in a completely open state.
             */
            public void onDrawerOpened(View drawerView) {
                // set flag
                closeApp=false;
                // Opening the drawer makes the next Back close it first, and brings it above the
                // other children so it draws over the reader views.
                drawerLayout.bringChildToFront(drawerView);
                drawerLayout.requestLayout();
                super.onDrawerOpened(drawerView);
            }
        };
        // add listener for drawer to actionbar
        drawerLayout.addDrawerListener(drawerToggle);
        // set listener to cancel selection
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            // Sliding the drawer clears any text selection on the current page; before the first
            // pagination there is no adapter, so the NullPointerException is caught.
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // remove selection
                try {            textPagerAdapter.getFragment(viewPager.getCurrentItem()).removeSelection();
                } catch (NullPointerException e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        // get list in drawer
        ListView drawerList = findViewById(R.id.left_drawer);
        // get strings array
        final String[] titles = getResources().getStringArray(R.array.titles);
        // set navigation list
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles);

      drawerList.setAdapter(adapter);
        // set click listener to open chapters list
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The book number is the list position plus one, so the first title is book 1 and
                // maps to files starting "l1c".
                drawerLayout.setEnabled(false);
                // close drawer
                drawerLayout.closeDrawers();
                drawerLayout.clearFocus();
                // get clicked book name
                String bookName = adapter.getItem(position);
                // get clicked book chapters
                // book number is position+1
                ArrayList<Chapter> list = getFiles(bookName, position + 1);
                // init chapters listview in drawer with its files and book numbers
                initChaptersList(list, position + 1);

                // hide tools
                findViewById(R.id.readerTools).setVisibility(View.GONE);
                findViewById(R.id.moreTools).setVisibility(View.GONE);
                findViewById(R.id.textTools).setVisibility(View.GONE);
                // finish player
                if (player != null) {
                    // Changing book from here ends any speech and resets the play and pause
                    // buttons.
                    player.stop();
                    playerFinished();
                }
drawerLayout.setEnabled(false);
            }
        });
        // getSupportActionBar returns null when no support bar is set; the catch covers that case.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this,R.drawable.ic_drawer));
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Only logs the touch x position before the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d("Touch", event.getX()+"");

        return super.onTouchEvent(event);
    }

    /**
     * Wires the more-tools panel: play and pause for speech, the text settings panel, share, night
     * mode and search.
     */
    private void initMoreTools() {
        final ImageButton play = findViewById(R.id.ibPlay);
        final ImageButton stop = findViewById(R.id.ibPause);
        // play button listener
        play.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reads from the current page to the end of the chapter; with 10 pages and
                // curPosition 7, pages 7, 8 and 9 are joined. After speech starts, the loading
                // dialog stays for three seconds; when hasTts is false it is hidden at once and an
                // error toast is shown.
                Utils.showProgressDialog(MainActivity.this);
                // get list of pages of current chapter
                StringBuilder sb = new StringBuilder();
                List<CharSequence> pages = mPagination.getPages();
                // append text to the end of fragment
                for (int i = curPosition; i < pages.size(); i++) {
                    sb.append(pages.get(i));
                }
                String toRead = sb.toString();

                // log
                FlurryHelper.playClicked(hasTts, toRead);
                // get player
                player = Player.getInstance(MainActivity.this);
                // if has tts
                if (hasTts) {
                    // set text
                    player.setText(toRead);
                    // play
                    player.play();
                    // change buttons appearance
                    play.setVisibility(View.GONE);
                    stop.setVisibility(View.VISIBLE);
                    isScroll=false;
                    // after 3s hide progress dialog
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isScroll=true;
                            Utils.hideProgressDialog();
                        }
                    }, 3000);
                } else {
                    // show error
                    Toast.makeText(context, getString(R.string.tts_error), Toast.LENGTH_SHORT).show();
                    // Without speech support the dialog is closed at once, and the play button
                    // stays as it was.
                    Utils.hideProgressDialog();
                }

            }
        });
        // stop button listener
        stop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // flurry
                FlurryHelper.stopClicked(hasTts);
                // Pause stops speech only if a player was ever created, but it always swaps back
                // to the play icon.
                if (player != null) {
                    player.stop();
                }
                // change icon
                play.setVisibility(View.VISIBLE);
                stop.setVisibility(View.GONE);
            }
        });
        // text button
        findViewById(R.id.ibText).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // check if text tools is gone, show it
                if (findViewById(R.id.textTools).getVisibility() == View.GONE) {
                    // Opening the text panel only shows it; closing it also repaginates so the
                    // pages are measured again.
                    findViewById(R.id.textTools).setVisibility(View.VISIBLE);
                    // else hide it
                } else {
                    findViewById(R.id.textTools).setVisibility(View.GONE);
                    enableViewPager();
                }
            }
        });
        // share button
        findViewById(R.id.ibShare).setOnClickListener(new View.OnClickListener() {
            // Shares the same text range as play, from curPosition to the chapter end, as plain
            // text through the system chooser.
            public void onClick(View v) {
                // get list of pages of current chapter
                StringBuilder sb = new StringBuilder();
                List<CharSequence> pages = mPagination.getPages();
                // append text to the end of fragment
                for (int i = curPosition; i < pages.size(); i++) {
                    sb.append(pages.get(i));
                }
                String toShare = sb.toString();
                // share it
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, toShare);
                startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share)));
            }
        });
        // mode button (night/day)
        findViewById(R.id.ibMode).setOnClickListener(new View.OnClickListener() {
            // Night mode here is only a stored flag; enableViewPager rebuilds the pages after the
            // flag flips.
            public void onClick(View v) {
                // save new value
                prefs.edit().putBoolean("night_mode", !prefs.getBoolean("night_mode", false)).apply();
                // refresh fragment
                enableViewPager();
            }
        });
// search button
        findViewById(R.id.ibSearch).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SearchDialog dialog = new SearchDialog();
                // Setting it not cancelable stops Back and outside touches from closing the search
                // dialog.
                dialog.setCancelable(false);
                dialog.show(getFragmentManager(), "search");
            }
        });
    }

    public void setTextButtonsColor() {

        if (!prefs.getBoolean("night_mode", false)){
            prefs.edit().putBoolean("night_mode", false).apply();

        }





    }

    /**
     * Puts the speech controls back in their idle state: play shown, pause hidden.
     */
    public void playerFinished() {


        findViewById(R.id.ibPlay).setVisibility(View.VISIBLE);
        findViewById(R.id.ibPause).setVisibility(View.GONE);

    }

    /**
     * Seek bar position and text size differ by 6, so the default size 20 shows as 14 and position
     * 0 means size 6. Dragging schedules one delayed save and repagination, and releasing the
     * thumb saves straight away.
     */
    private void initTextTools() {
        // get prefs
        final SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        // get text size layout
        final SeekBar seekBar = findViewById(R.id.seekBar);
        // seek bar progress is text size minus 6
        seekBar.setProgress(prefs.getInt("text_size", 20) - 6);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                seekBarProgress=progress;
                // Only the first change of a burst schedules setTextSize; later changes just
                // update seekBarProgress until the delayed task runs and clears handler.
                if (handler==null){
                   setTextSize();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            // Saves the final size immediately; the pending delayed task may store the same value
            // again and then repaginates.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // set new size
                prefs.edit().putInt("text_size", seekBar.getProgress() + 6).apply();
            }
        });

        initFonts();
    }

    /**
     * Waits 500 ms before saving and repaginating. A quick drag from 14 to 18 therefore causes one
     * rebuild, at size 24, instead of four.
     */
    public void setTextSize(){
        handler= new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                prefs.edit().putInt("text_size", seekBarProgress + 6).apply();


                // refresh fragment
                enableViewPager();
                // Clearing handler lets the next drag start a new delayed save.
                handler=null;
            }
        },500);
    }
    /**
     * Builds the font tabs with small gray titles. Selecting a tab paints its title white, saves
     * the lowercase title as text_font and the index as cur_font, then repaginates. The listener
     * is attached before the saved tab is restored, and tab 3, the fourth, is used when none is
     * saved.
     */
    private void initFonts() {
        final SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        // get fonts container
        final TabHost tabHost = findViewById(R.id.tabFonts);
        // set up
        tabHost.setup();
        // set possible fonts
        final TabWidget tabWidget = tabHost.getTabWidget();
        setupTab(tabHost, R.id.font1, "tab1", getString(R.string.font1));
        setupTab(tabHost, R.id.font2, "tab2", getString(R.string.font2));
        setupTab(tabHost, R.id.font3, "tab2", getString(R.string.font3));
        setupTab(tabHost, R.id.font4, "tab2", getString(R.string.font4));
        // get tabs cycle
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            TextView tv = tabWidget.getChildAt(i)
                    .findViewById(android.R.id.title);
            tv.setTextColor(Color.GRAY);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        }

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            public void onTabChanged(String tabId) {
                // get tabs cycle
                for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
                    // for each set fonts
                    TextView tv = tabWidget.getChildAt(i)
                            .findViewById(android.R.id.title);
                    tv.setTextColor(Color.GRAY);
                }
                // After every title is reset to gray, only the selected tab's title is painted
                // white.
                TextView tv = tabWidget.getChildAt(tabHost.getCurrentTab())
                        .findViewById(android.R.id.title);
                tv.setTextColor(Color.WHITE);
                // save prefs
                prefs.edit().putString("text_font", tv.getText().toString().toLowerCase()).apply();
                // save current font
                prefs.edit().putInt("cur_font", tabHost.getCurrentTab()).apply();
                // refresh fragment
                enableViewPager();
            }
        });
        // set default current tab
        tabHost.setCurrentTab(prefs.getInt("cur_font", 3));
    }

    /**
     * The content view id must name a view inside the TabHost's content frame.
     */
    private void setupTab(TabHost tabHost, int viewId, String tag, String indicator) {
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);
        tabSpec.setIndicator(indicator);
        tabSpec.setContent(viewId);
        tabHost.addTab(tabSpec);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // release player
        if (player != null) {
            // The player is finished whenever the screen leaves the foreground; onResume then
            // resets the play and pause buttons.
            player.finish();
        }
    }

    /**
     * Converts dp to pixels against the 160 dpi baseline and truncates the result; 10dp at 420 dpi
     * gives 26.25, so 26px.
     */
    private int dpToPix(int dp) {
        Resources r = context.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return (int) px;
    }

    /**
     * Lists the "text" asset folder, keeps the names containing "l<book>c", sorts them and names
     * each one after the book title and its position. The list index is therefore the chapter
     * number minus one. On an IOException it returns whatever was added so far, possibly an empty
     * list.
     */
    private ArrayList<Chapter> getFiles(String bookName, int book) {
        ArrayList<Chapter> chapters = new ArrayList<>();
        // book chapters mask
        String mask = "l" + book + "c";
        try {
            // get file names array
            String[] list = getAssets().list("text");
            // get list of summary chapter for the book
            ArrayList<String> bookFiles = new ArrayList<>();
            for (String chap : list) {
                if (chap.contains(mask)) {
                    bookFiles.add(chap);
                }
            }

            // sort chapters properly
            Collections.sort(bookFiles, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    // compare strings length
                    if (o1.length() != o2.length()) {
                        // Shorter names sort first, so numbers order by value: "l1c2.txt" comes
                        // before "l1c10.txt", although plain string order would put it after.
                        // Names of equal length fall back to string order.
                        return o1.length() - o2.length();
                        // else
                    } else {
                        return o1.compareTo(o2);
                    }
                }
            });

            // init resulting chapter list
            for (int i = 0; i < bookFiles.size(); i++) {
                if (bookFiles.get(i).contains(mask)) {
                    // the chapter is named after its book and its number
                    chapters.add(new Chapter(bookName + " " + (i + 1), bookFiles.get(i)));
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return chapters;
    }

    /**
     * Shows the chapter panel for one book. A chapter click saves that chapter as current and
     * repaginates, while Cancel only closes the panel; both bring the reader tools back.
     */
    private void initChaptersList(ArrayList<Chapter> chapterArrayList, final int bookNumber) {
        // drop back press flag
        this.closeApp = false;
        chapters.setVisibility(View.VISIBLE);
        // get listview
        final ListView chaptersList = findViewById(R.id.lvChapters);
        // create ChaptersAdapter to show chapters
        final ChaptersAdapter adapter = new ChaptersAdapter(context, chapterArrayList);
        // set listview adapter
        chaptersList.setAdapter(adapter);
        // set click listener to open the chapter
        chaptersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MainActivity.this.chapters.setVisibility(View.GONE);
                String fileName = adapter.getItem(position).getFile();
                String bookName = adapter.getItem(position).getName();
                // The chapter name is the display name "Title N"; saveCurrentChapterBook looks the
                // book name up again from the titles array.
                saveCurrentChapterBook(fileName, bookNumber, bookName);
                // show reader tools
                readerTools.setVisibility(View.VISIBLE);
                // and refresh viewpager
                enableViewPager();
            }
        });

        // cancel button
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.chapters.setVisibility(View.GONE);
                readerTools.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The bookmark and note buttons both pass the current chapter, file, book name and the current
     * page's selection to their editors; the palette button swaps the floating toolbar for the
     * color toolbar.
     */
    private void initToolBarButtons() {
        // bookmark button
        findViewById(R.id.ibBookmark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get fragment
                SlideFragment page = textPagerAdapter.getFragment(viewPager.getCurrentItem());
                // start CreateBookmarkActivity
                Intent i = new Intent(context, CreateBookmarkActivity.class);
                // put values to it
                i.putExtra("chapter", prefs.getString("CHAPTER_NAME", ""));
                i.putExtra("file", prefs.getString("FILE_NAME", ""));
                // The snippet is whatever getSelection returns for the visible page fragment.
                i.putExtra("snippet", page.getSelection());
                i.putExtra("bookName", prefs.getString("BOOK_NAME", ""));
                // start CreateBookmarkActivity
                startActivity(i);
            }
        });
        findViewById(R.id.ibNotes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get fragment
                SlideFragment page = textPagerAdapter.getFragment(viewPager.getCurrentItem());
                // start CreateNoteActivity
                Intent i = new Intent(context, CreateNoteActivity.class);
                // put values to it
                i.putExtra("chapter", prefs.getString("CHAPTER_NAME", ""));
                i.putExtra("file", prefs.getString("FILE_NAME", ""));
                i.putExtra("snippet", page.getSelection());
                i.putExtra("bookName", prefs.getString("BOOK_NAME", ""));
                // start CreateNoteActivity
                startActivity(i);
            }
        });
        findViewById(R.id.ibColors).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show color toolbar
            showColorToolbar();
                // hide main toolbar
                hideToolbar();
            }
        });

        findViewById(R.id.ibClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide main toolbar
                hideToolbar();
            }
        });
    }

    /**
     * Each color button stores the current selection as a highlight with its own index: red 0,
     * yellow 1, blue 2, green 3.
     */
    private void initColorButtons() {
        findViewById(R.id.ibRed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveHighlight(0);
                // hide color toolbar
                hideColorToolbar();
            }
        });
        findViewById(R.id.ibYellow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveHighlight(1);
                // hide color toolbar
                hideColorToolbar();
            }
        });
        findViewById(R.id.ibBlue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveHighlight(2);
                // hide color toolbar
                hideColorToolbar();
            }
        });
        findViewById(R.id.ibGreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveHighlight(3);
                // hide color toolbar
                hideColorToolbar();
            }
        });

    }

    /**
     * Fades the toolbar in only from GONE, so a toolbar that is already visible is left alone;
     * hideToolbar likewise fades out only from VISIBLE.
     */
    public void showToolbar() {
        if (findViewById(R.id.floatingToolbar).getVisibility() == View.GONE)
            Animator.fadeIn(findViewById(R.id.floatingToolbar));
    }

    public void hideToolbar() {
        if (findViewById(R.id.floatingToolbar).getVisibility() == View.VISIBLE)
            Animator.fadeOut(findViewById(R.id.floatingToolbar));
    }

    /**
     * Hides the more-tools and text-size panels without changing closeApp.
     */
    public void hideAllTools(){
        moreTools.setVisibility(View.GONE);
        findViewById(R.id.textTools).setVisibility(View.GONE);


    }
    public void showColorToolbar() {
        if (findViewById(R.id.colorToolbar).getVisibility() == View.GONE)
            Animator.fadeIn(findViewById(R.id.colorToolbar));
    }

    public void hideColorToolbar() {
        if (findViewById(R.id.colorToolbar).getVisibility() == View.VISIBLE)
            Animator.fadeOut(findViewById(R.id.colorToolbar));
    }

    /**
     * Saves a highlight of the current page's selection for the current file and color, then
     * repaginates. An empty FILE_NAME skips both steps.
     */
    private void saveHighlight(int color) {
        String file = getSharedPreferences("prefs", MODE_PRIVATE).getString("FILE_NAME", "l1c1.txt");
        if (!file.isEmpty()) {
            Log.d("Saving H", file + "  " + color);
            // create instance of data source
            DataSource dataSource = DataSource.getInstance(context);
            // get fragment
            SlideFragment page = textPagerAdapter.getFragment(viewPager.getCurrentItem());
            // create highlight
            dataSource.createHighlight(color, file, page.getSelection());
            // refresh fragment
            enableViewPager();
        }
    }

    private void encryptFiles() {
        decryptor = new Descryptor();
        try {
            String[] list = getAssets().list("text");
            for (String chap : list) {
                encrypt(chap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void encrypt(String folder) {
        try {
            InputStream is = getAssets().open("text/" + folder);
            Log.d("Encrypting", folder);
            decryptor.encryptFile(folder, is);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // check if tts is installed
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // check code
        if (requestCode == 0) {
            // Request code 0 is the TTS data check started in onCreate; any result other than
            // CHECK_VOICE_DATA_PASS leaves speech off.
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                hasTts = true;
            } else {
                hasTts = false;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the analytics session that onCreate started.
        FlurryAgent.onEndSession(context);
    }

    /**
     * Each arrow disables itself when clicked, and previousChapter or nextChapter enables both
     * again through setButtonsEnable, so a second tap cannot start another change in the meantime.
     * Speech is stopped before the chapter changes.
     */
    public void initNavigationButtons() {
        layoutNavigationBtns = findViewById(R.id.layoutNavigationBtns);
        ivBtnBackChapter = findViewById(R.id.ivBtnBackChapter);
        ivBtnNextChapter = findViewById(R.id.ivBtnNextChapter);
        ivBtnBackChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivBtnBackChapter.setEnabled(false);

                if (player != null) {
                    if (player.isPlaying()) {
                        // stop playing
                        player.stop();
                        // finish player
                        playerFinished();
                    }
                }
                previousChapter();
            }
        });
        ivBtnNextChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivBtnNextChapter.setEnabled(false);
                if (player != null){
                    if (player.isPlaying()) {
                        // stop playing
                        player.stop();
                        // finish player
                        playerFinished();
                    }
                }

                nextChapter();
            }
        });
    }
    public void setButtonsEnable(){
        ivBtnBackChapter.setEnabled(true);
        ivBtnNextChapter.setEnabled(true);
    }

    public ArrayList<Chapter> getListChapters(int bookNumber) {
        String[] titles = getResources().getStringArray(R.array.titles);
        // The chapters are named after their own book's title, so a neighbouring book's chapters
        // don't take the current book's name. The files are selected by the book number passed in.
        return getFiles(titles[bookNumber - 1], bookNumber);
    }

    /**
     * Reads the chapter number from FILE_NAME: "l12c34.txt" splits on "c" into "l12" and "34.txt",
     * then on the dot into "34", giving 34. The result is 1-based, one more than the chapter's
     * index in the list.
     */
    public int getCurrentChapter() {
        String currentChapter = prefs.getString("FILE_NAME", "l1c1.txt");
        Log.d("currentChapter", currentChapter);
        String[] parts = currentChapter.split("c");

        String[] parts2 = parts[1].split("\\.");

        Log.d("currentChapter", currentChapter + ", " + parts2[0]);
        return Integer.parseInt(parts2[0]);
    }

    /**
     * Moves one chapter back, crossing into the previous book's last chapter when on chapter 1.
     * Book 1 chapter 1 only shows a toast. The buttons are re-enabled in every case.
     */
    public void previousChapter() {
        int currentBookNumber = Utils.getBookNumber(prefs);
        ArrayList<Chapter> listChapters = getListChapters(currentBookNumber);
        int chapterNumber = getCurrentChapter();
        int listSize = listChapters.size();
        if (currentBookNumber == 1 && chapterNumber == 1) {
            Toast.makeText(this, R.string.start_book, Toast.LENGTH_SHORT).show();
            setButtonsEnable();
        } else {
            // On a book's first chapter, the previous book's list is loaded and its last entry
            // becomes current.
            if (currentBookNumber > 1 && chapterNumber == 1) {
                ArrayList<Chapter> list = getListChapters(currentBookNumber - 1);
                Chapter chapter = list.get(list.size() - 1);
                saveCurrentChapterBook(chapter.getFile(), currentBookNumber - 1, chapter.getName());
                enableViewPager();
            } else if (currentBookNumber > 1 && chapterNumber > 1) {
                // chapterNumber is 1-based and the list 0-based, so chapter 5 reads index 3, which
                // is chapter 4.
                Chapter chapter = listChapters.get(chapterNumber - 2);
                saveCurrentChapterBook(chapter.getFile(), currentBookNumber, chapter.getName());
                enableViewPager();
            } else if (currentBookNumber == 1 && chapterNumber > 1) {
                Chapter chapter = listChapters.get(chapterNumber - 2);
                saveCurrentChapterBook(chapter.getFile(), currentBookNumber, chapter.getName());
                enableViewPager();
            }

            setButtonsEnable();
            Log.d("nextChapter", "currentBookNumber: " + currentBookNumber + ", chapterNumber: " + chapterNumber + ", listSize: " + listSize);
        }
    }

    /**
     * Moves one chapter forward. On a book's last chapter it opens chapter 1 of the next book, and
     * on the last chapter of the last title it only shows a toast.
     */
    public void nextChapter() {

        int currentBookNumber = Utils.getBookNumber(prefs);
        ArrayList<Chapter> listChapters = getListChapters(currentBookNumber);
        int chapterNumber = getCurrentChapter();
        int listSize = listChapters.size();
        String[] titles = getResources().getStringArray(R.array.titles);
        Log.d("Size", titles.length + "");
        // listSize is this book's chapter count and titles.length the number of books, so this is
        // the end of the whole text.
        if (chapterNumber == listSize && titles.length == currentBookNumber) {
            Toast.makeText(this, R.string.finish_book, Toast.LENGTH_SHORT).show();
            setButtonsEnable();
        } else {
            // On a book's last chapter below the final title, the next book's list is loaded and
            // its first entry becomes current.
            if (chapterNumber == listSize && titles.length != currentBookNumber) {
                ArrayList<Chapter> list = getListChapters(currentBookNumber + 1);
                Chapter chapter = list.get(0);
                saveCurrentChapterBook(chapter.getFile(), currentBookNumber + 1, chapter.getName());
                enableViewPager();
            } else if (chapterNumber < listSize && titles.length != currentBookNumber) {
                // The 1-based current number is also the 0-based index of the next chapter:
                // chapter 5 reads index 5, which is chapter 6.
                Chapter chapter = listChapters.get(chapterNumber);

                saveCurrentChapterBook(chapter.getFile(), currentBookNumber, chapter.getName());

                enableViewPager();
            } else if (chapterNumber < listSize && titles.length == currentBookNumber) {
              Chapter  chapter = listChapters.get(chapterNumber);
                saveCurrentChapterBook(chapter.getFile(), currentBookNumber, chapter.getName());
                enableViewPager();
            }
            setButtonsEnable();

            Log.d("nextChapter", "currentBookNumber: " + currentBookNumber + ", chapterNumber: " + chapterNumber + ", listSize: " + listSize);
        }
    }

    /**
     * Records a new current chapter and resets its page to 0. bookNumber must be between 1 and
     * titles.length, since the book name comes from titles[bookNumber - 1]. Callers run
     * enableViewPager afterwards to load the chapter.
     */
    public void saveCurrentChapterBook(String file, int bookNumber, String chapterName) {
        // Resets the in-memory page too, so the first onPageSelected of the new chapter is
        // measured from page 0.
        curPosition=0;
        prefs.edit().putString("FILE_NAME", file)
                .putInt("CHAPTER_PAGE", 0)
                .putString("CHAPTER_NAME", chapterName)
                .putInt("BOOK_NUMBER", bookNumber)
                .putString("BOOK_NAME", getResources().getStringArray(R.array.titles)[bookNumber - 1])
                .apply();
    }

    /**
     * Shows the previous-chapter button with a 200 ms animation when it is hidden or nearly
     * transparent, but never while "l1c1.txt" is the current file. Hiding takes 100 ms and runs
     * when the button is not already gone or faded.
     */
    public void showPreviousButton(boolean visible) {
        View v = findViewById(R.id.prevChapter);
        if (visible) {
            if ((v.getAlpha() <= 0.1 || v.getVisibility() == View.GONE)&& !prefs.getString("FILE_NAME", "l1c1.txt").equals("l1c1.txt")) {
                Animator.showView(v, 200);
            }
        } else {
            if (v.getAlpha() >= 0.9 || v.getVisibility() != View.GONE) {
                Animator.hideView(v, 100);
            }
        }
    }
    /**
     * Works like showPreviousButton without the first-file test; the end of the text is checked in
     * nextChapter instead.
     */
    public void showNextButton(boolean visible) {
        View v = findViewById(R.id.nextChapter);
        if (visible) {
            if (v.getAlpha() <= 0.1 || v.getVisibility() == View.GONE) {
                Animator.showView(v, 200);
            }
        } else {
            if (v.getAlpha() >= 0.9 || v.getVisibility() != View.GONE) {
                Animator.hideView(v, 100);
            }
        }
    }
    /**
     * Set by the first Back while closeApp is true, and cleared by a timer two seconds later.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Back first closes whatever is open, in the order full screen, chapter panel, drawer,
     * more-tools panel, and sets closeApp so the next press counts toward exit. With nothing open,
     * two presses within two seconds finish the activity and clear BibleApp.isAdShown.
     */
    @Override
    public void onBackPressed() {
        //if it is true then use system double back click
        if (closeApp ) {
            if (doubleBackToExitPressedOnce ) {
                BibleApp.isAdShown=false;
                finish();
            } else {
                if (!doubleBackToExitPressedOnce)
                    Toast.makeText(this, getString(R.string.click_back), Toast.LENGTH_SHORT).show();
                // set flag to true
                doubleBackToExitPressedOnce = true;
                // after 2 seconds set flag to false
                TimerTask tt = new TimerTask() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                };
                // The timer task runs on a background thread and only resets the flag.
                new Timer().schedule(tt, 2000);
            }
        } else {
            // set flag
            closeApp=true;
            // if in full screen mode
            if (isFullscreen) {
                disableFullScreen();
                // if chapters is shown close it
            } else if (chapters.getVisibility() == View.VISIBLE) {
                chapters.setVisibility(View.GONE);
                readerTools.setVisibility(View.VISIBLE);
                drawerLayout.setEnabled(false);
                drawerLayout.closeDrawers();
                drawerLayout.clearFocus();
                // if drawer is open close it
            } else if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
                // if playing panel is shown
            } else if (moreTools.getVisibility() == View.VISIBLE) {
    // remove playing panel
                moreTools.setVisibility(View.GONE);
                // remove text tools view
                if (findViewById(R.id.textTools).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.textTools).setVisibility(View.GONE);
                }
                // Closing the panel repaginates, as closing the text panel does.
                enableViewPager();
            }
        }
    }

    /**
     * Once readerTools is laid out, its height becomes the bottom margin of moreTools, so the
     * panel sits just above the tool bar.
     */
    public void setReaderToolsHeight() {
        // set bottom margin to more tools the same as reader tool size
        readerTools.post(new Runnable() {
            @Override
            public void run() {
                int toolbarHeight = Utils.measureViewHeight(readerTools, context);

                // set bottom margin to playing panel to hide it behind tools
                ((FrameLayout.LayoutParams) moreTools.getLayoutParams()).setMargins(0, 0, 0, toolbarHeight);
            }
        });
    }
    /**
     * The dialog belongs to this activity. Dismissing it also drops the reference, so the next call
     * builds a new one.
     */
    public void showProgressDialog() {
        // if not initialized, create it
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.load)+"...");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
        }
        // show it
        if (!mProgressDialog.isShowing()) {
            if (!isAppRateShown)
                mProgressDialog.show();
        }
    }

    /**
     * Clearing the reference means the next showProgressDialog builds a fresh dialog.
     */
    public void hideProgressDialog() {
        if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
