/*
 * Feeds an expandable list whose groups are header strings and whose children are colon-separated
 * records, one per vehicle. Group positions index the header list, and each header is the key for
 * its child list in the map, so getGroup, getChildrenCount and getChild all resolve the header
 * first. A child row splits its record into a vehicle id, a status text, a one-letter marker code
 * and a duration, while a group row shows its header and the size of its child list.
 */
package com.alvatia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gpsvts.R;
import com.alvatia.vamos.Const;

import java.util.HashMap;
import java.util.List;

public class GeoFenceReportAdapter extends BaseExpandableListAdapter{
	private Context _context;
	/**
	 * The order of this list fixes group positions, and each entry must also be a key in
	 * _listDataChild or the map returns null and the child lookups throw.
	 */
	private List<String> _listDataHeader; 
	private HashMap<String, List<String>> _listDataChild;
	
	public GeoFenceReportAdapter(Context context, List<String> listDataHeader, HashMap<String, List<String>> listChildData) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// Resolves the group's header, then indexes that header's list; group 1, child 0 is the
		// first record under the second header.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,	boolean isLastChild, View convertView, ViewGroup parent) {
		final String childText = (String) getChild(groupPosition, childPosition);
		// A row is inflated only when no recycled view is offered, and a recycled row keeps its
		// old values until the setters below replace them.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.expandable_list_item, null);
		}
		
		TextView txt_count 				= (TextView) convertView.findViewById(R.id.txt_count_value);
		TextView txt_vehicle_number 	= (TextView) convertView.findViewById(R.id.txt_vehicle_number_value);
		TextView txt_status 			= (TextView) convertView.findViewById(R.id.txt_status_value);
		TextView txt_duration 			= (TextView) convertView.findViewById(R.id.txt_duration_value);
		ImageView img	 				= (ImageView)convertView.findViewById(R.id.img_position_icon);
		
		
		// The row number is 1-based, so childPosition 0 shows 1.
		txt_count.setText(String.valueOf(childPosition+1));
		// child text format: vehicleId:status:positionCode:durationMillis
		String strArray[]= childText.split(":");
		
		// The record needs at least four fields after splitting; a shorter one throws
		// ArrayIndexOutOfBoundsException at the first missing index.
		String vehicle_id = strArray[0];
		if(vehicle_id!=null){
			txt_vehicle_number.setText(vehicle_id);
		}
		String enter_or_exit 	= strArray[1];
		if(enter_or_exit!=null){
			txt_status.setText(enter_or_exit);
		}
		String running_status 	= strArray[2];
		if(running_status!=null){
			// Codes are matched without regard to case: P grey, M green, U red, S orange; any
			// other code sets no background, so the image keeps the one it already had.
			if(running_status.equalsIgnoreCase("P")){
				img.setBackgroundResource(R.drawable.grey_custom_marker_icon);
			}else if(strArray[2].equalsIgnoreCase("M")){
				img.setBackgroundResource(R.drawable.green_custom_marker_icon);
			}else  if(strArray[2].equalsIgnoreCase("U")){
				img.setBackgroundResource(R.drawable.red_custom_marker_icon);
			}
			else  if(strArray[2].equalsIgnoreCase("S")){
				img.setBackgroundResource(R.drawable.orange_custom_marker_icon);
			}
		}
		String duration = strArray[3];
		if(duration!=null){
			// The fourth field must be a decimal long: "90000" parses to 90000 before formatting,
			// while "1.5" throws NumberFormatException.
			long durationValue = Long.valueOf(duration);
			txt_duration.setText(Const.getreportTimeValue(durationValue));
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,	View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPosition);
		int vehicleCount=this.getChildrenCount(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.expandable_list_group, null);
		}

		TextView lblListHeader1 = (TextView) convertView.findViewById(R.id.mytextview2);
		lblListHeader1.setText(headerTitle);
		
		TextView lblListHeader = (TextView) convertView.findViewById(R.id.mytextview3);
		lblListHeader.setTypeface(null, Typeface.BOLD);
		Log.d("vehicleCount", ""+vehicleCount);
		// The singular covers counts of one or less, so 0 gives "0 Vehicle", 1 gives "1 Vehicle"
		// and 3 gives "3 Vehicles".
		if(vehicleCount>1){
			lblListHeader.setText(vehicleCount+" Vehicles");
		}else{
			lblListHeader.setText(vehicleCount+" Vehicle");
		}
		

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
