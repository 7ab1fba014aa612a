/*
 * Gives the clinic list screen typed, final references to the required views in
 * R.layout.activity_clinic_list, so callers use fields instead of repeated id lookups. Either
 * inflate overload builds the tree and hands its root to bind, which finds each child by id in a
 * fixed order and either returns a fully populated instance or throws on the first view it cannot
 * find. The included doctorLayout becomes its own DoctorCardLayoutBinding during that pass.
 * Nothing is reassigned after construction.
 */
package com.soldarel.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldarel.connect.R;

/**
 * {@link androidx.viewbinding.ViewBinding} layout for {@code R.layout.activity_clinic_list}
 */
public final class ActivityClinicListBinding implements ViewBinding {

	/**
	 * Returned by getRoot as a RelativeLayout; bind casts the given root to that type only after
	 * all children are found, so a root of another type fails with ClassCastException.
	 */
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final TextView buttonBack;

	/**
	 * Holds the included card as a DoctorCardLayoutBinding rather than a raw View, so the card's
	 * own children are reached through it.
	 */
	@NonNull
	public final DoctorCardLayoutBinding doctorLayout;

	@NonNull
	public final TextView label;

	/**
	 * {@code <androidx.recyclerview.widget.RecyclerView> R.id.recyclerViewClinicList}
	 */
	@NonNull
	public final RecyclerView recyclerViewClinicList;

	@NonNull
	public final TextView textViewClinicNote;

	/**
	 * {@code <RelativeLayout> R.id.toolbar}
	 */
	@NonNull
	public final RelativeLayout toolbar;

	@NonNull
	public final TextView tvClinicInfo;

	@NonNull
	public final TextView tvClinicInfoHeadlines;

	/**
	 * Private, so bind is the only path to an instance and every argument has already passed its
	 * null check.
	 */
	private ActivityClinicListBinding(@NonNull RelativeLayout rootView,
			@NonNull TextView buttonBack, @NonNull DoctorCardLayoutBinding doctorLayout,
			@NonNull TextView label, @NonNull RecyclerView recyclerViewClinicList,
			@NonNull TextView textViewClinicNote, @NonNull RelativeLayout toolbar,
			@NonNull TextView tvClinicInfo, @NonNull TextView tvClinicInfoHeadlines) {
		this.rootView = rootView;
		this.buttonBack = buttonBack;
		this.doctorLayout = doctorLayout;
		this.label = label;
		this.recyclerViewClinicList = recyclerViewClinicList;
		this.textViewClinicNote = textViewClinicNote;
		this.toolbar = toolbar;
		this.tvClinicInfo = tvClinicInfo;
		this.tvClinicInfoHeadlines = tvClinicInfoHeadlines;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	/**
	 * Same as the three-argument form with no parent and attachToParent false, so the root gets no
	 * layout params from a parent.
	 */
	@NonNull
	public static ActivityClinicListBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * Passing parent lets the inflater build layout params for the root, but attaching is always
	 * deferred; when attachToParent is true the root is added by hand, which needs a non-null
	 * parent.
	 */
	@NonNull
	public static ActivityClinicListBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.activity_clinic_list, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityClinicListBinding bind(@NonNull View rootView) {
		// Stops at the first missing child view and reports its id.
		int id;
		missingId: {
			// id is set before each lookup so that, after any break, it still names the view that
			// was missing.
			id = R.id.buttonBack;
			TextView buttonBack = ViewBindings.findChildViewById(rootView, id);
			if (buttonBack == null) {
				break missingId;
			}

			id = R.id.doctorLayout;
			View doctorLayout = ViewBindings.findChildViewById(rootView, id);
			if (doctorLayout == null) {
				break missingId;
			}
			// Reached only once the include's root exists; the outer binding keeps this typed
			// binding, not the raw View.
			DoctorCardLayoutBinding binding_doctorLayout = DoctorCardLayoutBinding.bind(doctorLayout);

			id = R.id.label;
			TextView label = ViewBindings.findChildViewById(rootView, id);
			if (label == null) {
				break missingId;
			}

			id = R.id.recyclerViewClinicList;
			RecyclerView recyclerViewClinicList = ViewBindings.findChildViewById(rootView, id);
			if (recyclerViewClinicList == null) {
				break missingId;
			}

			id = R.id.textViewClinicNote;
			TextView textViewClinicNote = ViewBindings.findChildViewById(rootView, id);
			if (textViewClinicNote == null) {
				break missingId;
			}

			id = R.id.toolbar;
			RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

			id = R.id.tvClinicInfo;
			TextView tvClinicInfo = ViewBindings.findChildViewById(rootView, id);
			if (tvClinicInfo == null) {
				break missingId;
			}

			id = R.id.tvClinicInfoHeadlines;
			TextView tvClinicInfoHeadlines = ViewBindings.findChildViewById(rootView, id);
			if (tvClinicInfoHeadlines == null) {
				break missingId;
			}

			return new ActivityClinicListBinding((RelativeLayout) rootView, buttonBack,
					binding_doctorLayout, label, recyclerViewClinicList, textViewClinicNote, toolbar,
					tvClinicInfo, tvClinicInfoHeadlines);
		}
		// Example: if textViewClinicNote is absent, id still holds R.id.textViewClinicNote, the
		// message ends with its full resource name such as <package>:id/textViewClinicNote, and
		// the three views after it are never looked up.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
