package com.obrofen.vutvremote.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * getCount and getItem read mItems, not the list held by ArrayAdapter. Filtering replaces mItems,
 * and that is what changes the visible rows.
 */
public class CustomDAdapter extends ArrayAdapter<AyyanDType> implements Filterable {

    private int mLayout;
    public ArrayList<AyyanDType> mItems;
    public ArrayList<AyyanDType> mOriginalItems;

    /**
     * layout is the layout resource inflated for each row. list is stored by reference, not copied.
     */
    public CustomDAdapter(Context context, ArrayList<AyyanDType> list, int layout) {
        super(context, 0, list);
        mLayout = layout;
        mItems = list;
    }

    @Override
    public int getCount() {

        return mItems.size();
    }

    @Override
    public AyyanDType getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listItemView = convertView;

        if (listItemView == null)
            listItemView = LayoutInflater.from(getContext()).inflate(mLayout, parent, false);

        AyyanDType type = getItem(position);
        // Each view lookup is optional, so one adapter serves layouts that contain any subset of
        // these views.
        TextView text1 = listItemView.findViewById(R.id.default_text_view);
        if (text1 != null)
            text1.setText(type.getName());

        // Set the image resource for image view, or hide it if only
        // text is present
        ImageView image = listItemView.findViewById(R.id.image);
        if (image != null) {
            if (type.hasImage()) {
                image.setImageResource(type.getImageResourceId());
                image.setVisibility(View.VISIBLE);
            } else {
                image.setVisibility(View.GONE);
            }

        }

        ImageView imageview1 = listItemView.findViewById(R.id.image1);
        if (imageview1 != null) {
            imageview1.setImageResource(type.getImageResourceId());
        }

        TextView pdt_name = listItemView.findViewById(R.id.txt_pdt_name);
        if (pdt_name!=null){
            pdt_name.setText(type.getName());
        }

        return listItemView;
    }


    @Override
    public Filter getFilter() {

        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread. After an empty query, mItems becomes the mOriginalItems
                // snapshot itself rather than a copy.
                mItems = (ArrayList<AyyanDType>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on a worker thread, per Filter.
                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                ArrayList<AyyanDType> FilteredArrList = new ArrayList<AyyanDType>();

                // The full list is snapshotted on the first filter and reused afterwards. Entries
                // added to the original list later are never matched.
                if (mOriginalItems == null) {
                    mOriginalItems = new ArrayList<>(mItems); // saves the original data in mOriginalItems
                }


                /********
                 *
                 *  If constraint(CharSequence that is received) is null returns the mOriginalItems(Original) values
                 *  else does the Filtering and returns FilteredArrList(Filtered)
                 *
                 ********/
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = mOriginalItems.size();
                    results.values = mOriginalItems;
                } else {
                    // Case-insensitive prefix match in the default locale. For example, "vu"
                    // matches "VU2TV" but not "My VU".
                    Locale mLocale = Locale.getDefault();
                    String prefixString = constraint.toString().toLowerCase(mLocale);

                    for (int i = 0; i < mOriginalItems.size(); i++) {
                        AyyanDType item = mOriginalItems.get(i);
                        if (item.getName().toLowerCase(mLocale).startsWith(prefixString)) {
                            FilteredArrList.add(item);
                        }
                    }

                    // set the Filtered result to return
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
    }
}
