/*
 * Binds each string of the given array to one list row inflated from R.layout.model, showing it in
 * tv_name with the typeface passed at construction. Rows are reused through convertView, but a new
 * ViewHolder is filled on every call and never stored on the view, so the view lookup runs on each
 * bind.
 */
package com.evmevex.tanin.ayatulkursiquran;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Adapter extends ArrayAdapter<String>{

    Context c;
    String[] names = new String[0];
    String[] names_english = new String[0];
    String[] names_bangla = new String[0];
    String[] names_bangla_ucc = new String[0];
    String[] num_arabic = new String[0];
    String[] num_bangla = new String[0];
    int[] num_english = new int[0];

    LayoutInflater inflater;
    Typeface typeface_2;

    String select;

    /**
     * The names array is handed to ArrayAdapter, which takes the row count from it, and is also
     * kept for getView, so every position getView receives indexes within it.
     */
    public Adapter(Context context, String[] names, Typeface typeface){
        super(context, R.layout.model, names);
        this.c = context;
        this.names = names;
        this.typeface_2 = typeface;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            inflater =(LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the row root's layout parameters from XML are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.model, null);
        }
        final ViewHolder holder = new ViewHolder();

        /////////////////   Variable init

        holder.tv_name = convertView.findViewById(R.id.tv_name);

        holder.tv_name.setTypeface(typeface_2);


        /////////////////  Set text on components

        holder.tv_name.setText(names[position]);

        return convertView;
    }


    public class ViewHolder{

        TextView tv_name;

        TextView tvenglish;
        TextView tv_Bangla;


        LinearLayout lneng;
        LinearLayout lnbng;
        LinearLayout lnbngucc;

        TextView tv_bng_num, tv_eng_num, tv_ara_num, tv_Bangla_ucc;



    }
}
