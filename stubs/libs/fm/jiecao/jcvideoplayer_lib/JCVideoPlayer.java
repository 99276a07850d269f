package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * Replacement for the JieCao video player library (not served): a VideoView with a cover image
 * (thumbImageView) on top. setUp gives the video's URL or path; a tap starts it (hiding the
 * cover) or pauses and resumes it. While it plays, subclasses hear the progress in percent. One
 * player plays at a time: starting one releases the last, as releaseAllVideos does.
 */
public class JCVideoPlayer extends FrameLayout {
    private static JCVideoPlayer sCurrent;

    public ImageView thumbImageView;
    protected final VideoView mVideoView;
    private String mUrl;
    private final Runnable mProgressTicker = new Runnable() {
        @Override
        public void run() {
            int duration = mVideoView.getDuration();
            if (duration > 0) onProgress((int) (100L * mVideoView.getCurrentPosition() / duration));
            if (mVideoView.isPlaying()) postDelayed(this, 500);
        }
    };

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mVideoView.setOnCompletionListener(mp -> {
            onProgress(100);
            thumbImageView.setVisibility(VISIBLE);
        });
        setOnClickListener(v -> toggle());
    }

    /** objects: the title and other details, which this player does not show. */
    public boolean setUp(String url, Object... objects) {
        if (url == null || url.isEmpty()) return false;
        mUrl = url;
        return true;
    }

    private void toggle() {
        if (mUrl == null) return;
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            return;
        }
        if (sCurrent != this) {
            releaseAllVideos();
            sCurrent = this;
            mVideoView.setVideoPath(mUrl);
        }
        thumbImageView.setVisibility(GONE);
        mVideoView.start();
        removeCallbacks(mProgressTicker);
        post(mProgressTicker);
    }

    /** How far playback is, in percent; called about twice a second while playing. */
    protected void onProgress(int percent) {
    }

    private void release() {
        removeCallbacks(mProgressTicker);
        mVideoView.stopPlayback();
        thumbImageView.setVisibility(VISIBLE);
    }

    public static void releaseAllVideos() {
        if (sCurrent != null) {
            sCurrent.release();
            sCurrent = null;
        }
    }
}
