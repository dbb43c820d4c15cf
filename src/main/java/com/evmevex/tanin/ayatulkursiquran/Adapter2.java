/*
 * Does the same row binding as Adapter, but inflates R.layout.model2 and also sets a picture on
 * each row. For a position, the string at that index goes to tv_name in the given typeface, and
 * the drawable at the same index in logos_all goes to image_logo. The row view is reused through
 * convertView, while the ViewHolder is rebuilt and its lookups rerun on every call.
 */
package com.evmevex.tanin.ayatulkursiquran;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Adapter2 extends ArrayAdapter<String>{

    Context c;
    String[] names = new String[0];
    /**
     * Six entries, all the same drawable. getView reads this array with the row position, so it
     * needs an entry for every element of names; a seventh row would index past its end.
     */
    int [] logos_all = {
            R.drawable.logo_ok, R.drawable.logo_ok, R.drawable.logo_ok, R.drawable.logo_ok, R.drawable.logo_ok, R.drawable.logo_ok};
    String[] names_english = new String[0];
    String[] names_bangla = new String[0];
    String[] names_bangla_ucc = new String[0];
    String[] num_arabic = new String[0];
    String[] num_bangla = new String[0];
    int[] num_english = new int[0];

    LayoutInflater inflater;
    Typeface typeface_2;

    String select;

    public Adapter2(Context context, String[] names, Typeface typeface){
        super(context, R.layout.model, names);
        this.c = context;
        this.names = names;
        this.typeface_2 = typeface;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            inflater =(LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.model2, null);
        }
        final ViewHolder holder = new ViewHolder();

        /////////////////   Variable init

        holder.tv_name = convertView.findViewById(R.id.tv_name);
        // image_logo has to exist in R.layout.model2, the layout inflated above, for
        // setImageResource below to have a target.
        holder.image_logo = convertView.findViewById(R.id.image_logo);

        holder.tv_name.setTypeface(typeface_2);


        /////////////////  Set text on components

        holder.tv_name.setText(names[position]);
        holder.image_logo.setImageResource(logos_all[position]);

        return convertView;
    }


    public class ViewHolder{

        TextView tv_name;
        ImageView image_logo;

        TextView tvenglish;
        TextView tv_Bangla;


        LinearLayout lneng;
        LinearLayout lnbng;
        LinearLayout lnbngucc;

        TextView tv_bng_num, tv_eng_num, tv_ara_num, tv_Bangla_ucc;



    }
}
