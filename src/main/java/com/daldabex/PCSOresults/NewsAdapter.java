/*
 * Fills the rows of a list with NewsModel items. Each getView call inflates the row layout given
 * to the constructor, sets the title and date, loads the thumbnail through Picasso or shows a
 * placeholder, and shows the like count only when it is not the string "0".
 */
package com.daldabex.PCSOresults;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewsAdapter extends ArrayAdapter<NewsModel> {
    private static final String TAG = "NewsAdapter";
    int layoutResource;
    private Context mContext;

    private static final String imgHOST = "news-images.example";

    public NewsAdapter(Context context, int layoutResource, ArrayList<NewsModel> items) {
        super(context, layoutResource, items);
        this.mContext = context;
        this.layoutResource = layoutResource;
    }
    private Context cont;
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // get data from the item
        String title = getItem(position).getTitle();
        String date = getItem(position).getDate();
        String likes = getItem(position).getLikes();
        String imgUrl_th = getItem(position).getImgUrl_th();


        // to inflate the layout
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Passing false inflates with the parent's layout params without attaching; the list
        // attaches the returned row itself.
        convertView = inflater.inflate(layoutResource, parent,false );
        cont = parent.getContext();


        ImageView _img;
        TextView _title,_date,_likes;

        _img = convertView.findViewById(R.id.imageView);
        _title = convertView.findViewById(R.id.tv_title);
        _date = convertView.findViewById(R.id.tv_subtitle);
        _likes = convertView.findViewById(R.id.tv_likes);


        // The thumbnail URL must not be null, because equals is called on it.
        if (imgUrl_th.equals("")) _img.setBackgroundResource(R.drawable.pcso_logo_placeholder);
        else Picasso.with(cont).load(imgUrl_th).into(_img);
         _title.setText(title);
         _date.setText(date);
        // The check compares strings, so only exactly "0" hides the count; any other value, e.g.
        // "12", shows as "12" followed by the layout label, in blue.
        if (likes.equals("0")) _likes.setVisibility(View.GONE);
        else {
            _likes.setText(likes + " " + _likes.getText());
            _likes.setTextColor(Color.BLUE);
        }

        return convertView;
    }
}
