/*
 * Shows a list of video thumbnails for the URLs passed in the "video_urls" string-array extra, and
 * opens MusicVideoPlayerActivity with a row's URL when its play button is tapped. onCreate builds
 * img_urls with one slot per URL and fills YouTube slots directly from the video id. For each
 * Vimeo URL it starts a VimeoThumbnailTask, which writes that slot in the background and then sets
 * the list adapter again. The adapters read the same img_urls list and URL array that onCreate and
 * the tasks change. The back key is ignored; only the back layout leaves the screen.
 */
package com.talrato.nova_scotia_sports.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.tools.ImageLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class MusicVideosActivity extends Activity {
    ImageView list_image;
    /**
     * Holds the most recently parsed video id. It is static, so every instance of this activity
     * shares it, and whatever it holds after the loop is passed to the task started after the
     * loop.
     */
    public static String vid;
    LinearLayout videoback_layout;
    ArrayList<String> img_urls;
    Dialog customeProgressDialog;
    ImageLoader imageViewLoader;
    ListView lv;
    GetVideos video_adapter;
    /**
     * Set to true only after every URL has been handled in onCreate; VimeoThumbnailTask checks it
     * before setting the adapter again.
     */
    Boolean isFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_videos);
        lv = (ListView) findViewById(R.id.videos_list);
        videoback_layout = (LinearLayout) findViewById(R.id.videoback_layout);
        final String[] videos_arrayvalues = getIntent().getStringArrayExtra("video_urls");
        img_urls = new ArrayList<>();

        // One shared dialog: every VimeoThumbnailTask shows it in onPreExecute and dismisses it in
        // onPostExecute, so the first task to finish hides it even while others still run. It
        // cannot be cancelled by the user.
        customeProgressDialog = new Dialog(MusicVideosActivity.this);
        customeProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customeProgressDialog.setCancelable(false);
        customeProgressDialog.setCanceledOnTouchOutside(false);
        customeProgressDialog.setContentView(R.layout.custome_progressdialog);
        customeProgressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        ImageView progress_imgView = (ImageView) customeProgressDialog
                .findViewById(R.id.progress_imgView);
        videoback_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Back();
            }
        });


        // Pre-sizing with empty strings lets the loop below and the background tasks call set(i)
        // at any valid index; a slot nobody fills keeps the empty string.
        for (int i = 0; i < videos_arrayvalues.length; i++) {
            img_urls.add("");
        }

        for (int i = 0; i < videos_arrayvalues.length; i++) {

            if (videos_arrayvalues[i].contains("youtube")) {
                if (videos_arrayvalues[i].contains("embed")) {

                    videos_arrayvalues[i] = "http://" + videos_arrayvalues[i];
                    vid = videos_arrayvalues[i].split("embed/")[1];
                    vid = vid.substring(0, 11);

                    img_urls.set(i, "http://img.youtube.com/vi/" + vid + "/0.jpg");
                    Log.d("thumb", "http://img.youtube.com/vi/" + vid + "/0.jpg");
                } else if (videos_arrayvalues[i].contains("watch?v")) {
                    videos_arrayvalues[i] = "http://" + videos_arrayvalues[i];
                    vid = videos_arrayvalues[i].split("=")[1];
                    vid = vid.substring(0, 11);

                    img_urls.set(i, "http://img.youtube.com/vi/" + vid + "/0.jpg");
                    Log.d("thumb", "http://img.youtube.com/vi/" + vid + "/0.jpg");
                } else {
                    img_urls.set(i, "");
                }
            } else if (videos_arrayvalues[i].contains("vimeo")) {
                vid = videos_arrayvalues[i].split("video/")[1];
                new VimeoThumbnailTask(i).execute(vid);
            }


        }
        isFinished = true;
        // This extra task gets an index equal to the list size, so there is no slot for it to
        // write. What it adds is one more show and dismiss of the dialog and an adapter reset in
        // onPostExecute.
        new VimeoThumbnailTask(videos_arrayvalues.length).execute(vid);
        imageViewLoader = new ImageLoader(this);

        // The adapter keeps references to this same array and list, so thumbnail URLs that the
        // tasks write later show up once the adapter is set again.
        video_adapter = new GetVideos(this, videos_arrayvalues, img_urls);
        lv.setAdapter(video_adapter);
    }

    /**
     * The back key does nothing here; leaving goes through Back(), which the back layout calls.
     */
    @Override
    public void onBackPressed() {


    }

    /**
     * Calls the superclass back handling directly, which skips the empty override above.
     */
    public void Back() {
        super.onBackPressed();


    }

    /**
     * Reads the whole stream line by line, adds a newline after each line, and closes the stream
     * in every case. On a read error it returns what it had read so far.
     */
    private String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Looks up a Vimeo video's JSON and stores the "thumbnail_large" value of its first element in
     * img_urls at the index it was given. The progress dialog stays up while it runs.
     */
    class VimeoThumbnailTask extends AsyncTask<String, String, String> {
        int index;
        String thumbnailUrl;

        public VimeoThumbnailTask(int i) {
            index = i;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            customeProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // Any failure here (network error, malformed JSON, no "thumbnail_large" key) is
            // swallowed: the slot stays unchanged and the method returns null.
            try {
                String url = "http://vimeo.com/api/v2/video/" + args[0] + ".json";
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(url);
                HttpResponse httpResponse = httpClient.execute(httpGet);
                HttpEntity httpEntity = httpResponse.getEntity();
                if (httpEntity != null) {
                    InputStream is = httpEntity.getContent();

                    String response = convertStreamToString(is);

                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject reader = jsonArray.getJSONObject(0);
                    thumbnailUrl = reader.getString("thumbnail_large");
                    // This writes from the background thread into the list the adapter reads; the
                    // rows only redraw when onPostExecute sets the adapter again.
                    img_urls.set(index, thumbnailUrl);
                }
            } catch (Exception e) {
            }
            return thumbnailUrl;
        }


        @Override
        protected void onPostExecute(String result) {
            customeProgressDialog.dismiss();
            // Setting the adapter again makes the ListView rebuild its rows from img_urls, which
            // picks up the URL this task stored.
            if (isFinished) {
                lv.setAdapter(video_adapter);
            }
        }
    }

    public class GetVideos extends BaseAdapter {
        private Activity activity;
        private LayoutInflater inflater = null;
        String[] video_url;
        ArrayList<String> img_url;
        public ImageLoader imageLoader;

        public GetVideos(Activity a, String[] video_urls, ArrayList<String> img_urls) {

            activity = a;
            video_url = video_urls;
            img_url = img_urls;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            imageLoader = new ImageLoader(activity.getApplicationContext());
        }

        @Override
        public int getCount() {
            // The row count follows img_urls, which onCreate sizes to the length of the URL array.
            return img_url.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Every position has its own view type, so a recycled convertView only ever comes from the
         * same row. An empty list still has the one type that a ListView needs.
         */
        public int getViewTypeCount() {

            return Math.max(getCount(), 1);
        }

        public int getItemViewType(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            View vi = convertView;

            // A row is inflated only when no view is passed in to reuse. Its holder is stored as
            // the tag so that later calls skip the view lookups.
            if (vi == null) {

                vi = inflater.inflate(R.layout.video_list_item, null);

                ViewHolder holder = new ViewHolder();
                holder.img = (ImageView) vi.findViewById(R.id.video_img);
                holder.play = (ImageView) vi.findViewById(R.id.play_btn);
                // list_image ends up pointing at the image of the most recently inflated row.
                list_image = holder.img;

                vi.setTag(holder);

            }
            {
                // Binding runs for both new and reused rows, so each row shows its own position's
                // thumbnail and launches its own URL.
                ViewHolder holder = (ViewHolder) vi.getTag();
                Log.d("VideoUrls", "" + video_url[position]);

                imageLoader.DisplayImage(img_url.get(position), holder.img);
                holder.play.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent jj = new Intent(MusicVideosActivity.this, MusicVideoPlayerActivity.class);

                        jj.putExtra("video_url", video_url[position]);
                        startActivity(jj);

                    }
                });

            }

            return vi;

        }

        public class ViewHolder {

            ImageView img, play;
        }

    }

    /**
     * Uses the same row layout as GetVideos, but its size comes from the URL array and it uses the
     * activity's imageViewLoader, which onCreate creates.
     */
    public class CustomAdapter extends BaseAdapter {

        Context context;
        ArrayList<String> imgs;
        String[] video_url;
        LayoutInflater inflater = null;

        public CustomAdapter(Activity con, String[] video_urls, ArrayList<String> image) {

            context = con;
            video_url = video_urls;
            imgs = image;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {

            return video_url.length;

        }

        @Override
        public Object getItem(int position) {

            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            View vi = convertView;

            // The image and the click listener are set only when a row is inflated; a reused row
            // keeps the thumbnail and URL of the position it was first built for.
            if (vi == null) {
                vi = inflater.inflate(R.layout.video_list_item, null);
                ViewHolder holder = new ViewHolder();
                holder.img = (ImageView) vi.findViewById(R.id.video_img);

                holder.play = (ImageView) vi.findViewById(R.id.play_btn);
                imageViewLoader.DisplayImage(imgs.get(position), holder.img);

                holder.play.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent jj = new Intent(MusicVideosActivity.this, MusicVideoPlayerActivity.class);

                        jj.putExtra("video_url", video_url[position]);
                        startActivity(jj);

                    }
                });
                vi.setTag(holder);

            } else {
                ViewHolder holder = (ViewHolder) vi.getTag();


            }

            return vi;

        }

        public class ViewHolder {

            ImageView img, play;
        }


    }
}
