/*
 * Builds spinner adapters for the area, category and subcategory choices on the complaint form.
 * Each static method wraps its list in an ArrayAdapter using a shared single-text row layout, then
 * overrides row creation to print the item's own name field instead of its toString. Item 0 is
 * drawn grey as a prompt and every other item black, both in the closed spinner and in the open
 * drop-down list.
 */
package com.peltalia.mycity.gurugramcomplaints.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetAreaResponse;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetCategoryResponse;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetSubCategoryResponse;

import java.util.List;

/**
 * Holds only static factories, so there is no shared state between the adapters it returns.
 */
public class IssuesSpinnerAdapter {

    public static ArrayAdapter<GetAreaResponse> getIssueAreaAdapter(Context context, final List<GetAreaResponse> areaList) {
        // The row layout and the category_text id come from the common resources module, and that
        // layout must contain the TextView the overrides look up.
        ArrayAdapter<GetAreaResponse> issueArrayAdapter = new ArrayAdapter<GetAreaResponse>(context, R.layout.simple_spinner_item_layout, R.id.category_text, areaList){
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                // Starting from the base view reuses convertView when one is passed, so the colour
                // must be set on both branches or a recycled grey row would stay grey.
                View itemView = super.getDropDownView(position, convertView, parent);
                TextView tv = itemView.findViewById(R.id.category_text);
                // Position 0 is styled as a hint, so the caller is expected to place a prompt
                // entry first; an empty list simply yields no rows.
                if(position==0){
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                }
                // Reads the captured list directly, so it must be the same list the adapter
                // counts, or an index past its end throws.
                tv.setText(areaList.get(position).getAreaName());

                return itemView;
            }
            @Override
            @NonNull
            public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Builds the closed spinner's view through the drop-down path, so the selected
                // item shows with the same colour and text rule as the open list.
                View itemView = super.getDropDownView(position, convertView, parent);
                TextView tv = itemView.findViewById(R.id.category_text);
                if(position==0){
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                }
                tv.setText(areaList.get(position).getAreaName());
                return itemView;
            }
            // Returning true keeps every row, including the grey prompt at 0, selectable; callers
            // must treat a selection at 0 as no choice.
            @Override
            public boolean isEnabled(int position) {
                return true;
            }
        };
        return issueArrayAdapter;
    }

    /**
     * Same structure as the area adapter, but the label comes from getCategoryName.
     */
    public static ArrayAdapter<GetCategoryResponse> getIssueCategoryAdapter(Context context, final List<GetCategoryResponse> categoryList) {
        ArrayAdapter<GetCategoryResponse> issueArrayAdapter = new ArrayAdapter<GetCategoryResponse>(context, R.layout.simple_spinner_item_layout, R.id.category_text, categoryList){
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                View itemView = super.getDropDownView(position, convertView, parent);
                TextView tv = itemView.findViewById(R.id.category_text);
                // The grey-first rule holds here too, so the category list also needs its prompt
                // at index 0.
                if(position==0){
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                }
                tv.setText(categoryList.get(position).getCategoryName());

                return itemView;
            }
            @Override
            @NonNull
            public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // As with areas, the closed spinner uses the drop-down view so its colouring
                // matches the list.
                View itemView = super.getDropDownView(position, convertView, parent);
                TextView tv = itemView.findViewById(R.id.category_text);
                if(position==0){
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                }
                tv.setText(categoryList.get(position).getCategoryName());
                return itemView;
            }
            // Position 0 stays selectable, so a selection listener sees it like any other index.
            @Override
            public boolean isEnabled(int position) {
                return true;
            }
        };
        return issueArrayAdapter;
    }

    /**
     * Same structure again, labelled with getSubCategoryName; the list passed is the one whose
     * rows appear, so a new subcategory list needs a new adapter.
     */
    public static ArrayAdapter<GetSubCategoryResponse> getIssueSubCategoryAdapter(Context context, final List<GetSubCategoryResponse> subCategoryList) {
        ArrayAdapter<GetSubCategoryResponse> issueArrayAdapter = new ArrayAdapter<GetSubCategoryResponse>(context, R.layout.simple_spinner_item_layout, R.id.category_text, subCategoryList){
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                View itemView = super.getDropDownView(position, convertView, parent);
                TextView tv = itemView.findViewById(R.id.category_text);
                // Index 0 is greyed as the subcategory prompt, matching the other two spinners.
                if(position==0){
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                }
                tv.setText(subCategoryList.get(position).getSubCategoryName());

                return itemView;
            }
            @Override
            @NonNull
            public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // The closed spinner again goes through the drop-down path for identical styling.
                View itemView = super.getDropDownView(position, convertView, parent);
                TextView tv = itemView.findViewById(R.id.category_text);
                if(position==0){
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                }
                tv.setText(subCategoryList.get(position).getSubCategoryName());
                return itemView;
            }
            // Every subcategory, the prompt included, can be picked.
            @Override
            public boolean isEnabled(int position) {
                return true;
            }
        };
        return issueArrayAdapter;
    }
}
