/*
 * Binds the clinic profile layout, R.layout.activity_clinic_profile, to typed final fields
 * covering the toolbar include, the clinic picture, a row of image views, two RecyclerViews, the
 * scroll container and several text views. The inflate overloads create the tree and pass its root
 * to bind, which checks each required child by id in a fixed order and either returns a complete
 * instance or throws naming the first absent view. The header include is turned into a
 * ToolbarBinding during that pass. Every field is set once in the private constructor and never
 * changes.
 */
package com.soldarel.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldarel.connect.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * {@link androidx.viewbinding.ViewBinding} layout for {@code R.layout.activity_clinic_profile}
 */
public final class ActivityClinicProfileBinding implements ViewBinding {

	/**
	 * Root of the tree as a LinearLayout; bind casts the passed root to this type only after every
	 * child lookup has succeeded.
	 */
	@NonNull
	private final LinearLayout rootView;

	/**
	 * Holds the toolbar include as a ToolbarBinding rather than its raw view, so code reaches the
	 * toolbar's own children through it.
	 */
	@NonNull
	public final ToolbarBinding header;

	/**
	 * {@code <de.hdodenhof.circleimageview.CircleImageView>
	 * R.id.imageViewClinicPic}
	 */
	@NonNull
	public final CircleImageView imageViewClinicPic;

	@NonNull
	public final ImageView imageViewFacebook;

	@NonNull
	public final ImageView imageViewInstagram;

	@NonNull
	public final ImageView imageViewLinkedIn;

	@NonNull
	public final ImageView imageViewTrendingPic;

	@NonNull
	public final ImageView imageViewTwitter;

	@NonNull
	public final ImageView imageViewYoutube;

	/**
	 * {@code <LinearLayout> R.id.llFollowUs}
	 */
	@NonNull
	public final LinearLayout llFollowUs;

	@NonNull
	public final RecyclerView recyclerViewDoctorTrending;

	@NonNull
	public final RecyclerView recyclerViewPatientTestimonials;

	/**
	 * Typed as NestedScrollView, so if the view under this id is another scroll container class,
	 * the assignment in bind throws ClassCastException.
	 */
	@NonNull
	public final NestedScrollView scrollView;

	@NonNull
	public final TextView textViewClinicName;

	@NonNull
	public final TextView textViewFollowUs;

	@NonNull
	public final TextView textViewLandline;

	/**
	 * Looked up by its own id and just as required as textViewLandline; a layout that has only one
	 * of the two fails bind.
	 */
	@NonNull
	public final TextView textViewLandline2;

	@NonNull
	public final TextView textViewMail;

	@NonNull
	public final TextView textViewWebsite;

	/**
	 * Private, so bind is the only way to build one; its 19 parameters must stay in step with the
	 * argument list bind passes.
	 */
	private ActivityClinicProfileBinding(@NonNull LinearLayout rootView,
			@NonNull ToolbarBinding header, @NonNull CircleImageView imageViewClinicPic,
			@NonNull ImageView imageViewFacebook, @NonNull ImageView imageViewInstagram,
			@NonNull ImageView imageViewLinkedIn, @NonNull ImageView imageViewTrendingPic,
			@NonNull ImageView imageViewTwitter, @NonNull ImageView imageViewYoutube,
			@NonNull LinearLayout llFollowUs, @NonNull RecyclerView recyclerViewDoctorTrending,
			@NonNull RecyclerView recyclerViewPatientTestimonials,
			@NonNull NestedScrollView scrollView, @NonNull TextView textViewClinicName,
			@NonNull TextView textViewFollowUs, @NonNull TextView textViewLandline,
			@NonNull TextView textViewLandline2, @NonNull TextView textViewMail,
			@NonNull TextView textViewWebsite) {
		this.rootView = rootView;
		this.header = header;
		this.imageViewClinicPic = imageViewClinicPic;
		this.imageViewFacebook = imageViewFacebook;
		this.imageViewInstagram = imageViewInstagram;
		this.imageViewLinkedIn = imageViewLinkedIn;
		this.imageViewTrendingPic = imageViewTrendingPic;
		this.imageViewTwitter = imageViewTwitter;
		this.imageViewYoutube = imageViewYoutube;
		this.llFollowUs = llFollowUs;
		this.recyclerViewDoctorTrending = recyclerViewDoctorTrending;
		this.recyclerViewPatientTestimonials = recyclerViewPatientTestimonials;
		this.scrollView = scrollView;
		this.textViewClinicName = textViewClinicName;
		this.textViewFollowUs = textViewFollowUs;
		this.textViewLandline = textViewLandline;
		this.textViewLandline2 = textViewLandline2;
		this.textViewMail = textViewMail;
		this.textViewWebsite = textViewWebsite;
	}

	/**
	 * Narrows the View return type of ViewBinding to LinearLayout, so callers can use layout
	 * methods without a cast.
	 */
	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	/**
	 * No parent is given, so the root keeps no parent-derived layout params and is not attached.
	 */
	@NonNull
	public static ActivityClinicProfileBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityClinicProfileBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Attach is always false here; parent only supplies layout params, and the root is added
		// below only when attachToParent is true, which then needs a non-null parent.
		View root = inflater.inflate(R.layout.activity_clinic_profile, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityClinicProfileBinding bind(@NonNull View rootView) {
		// Stops at the first missing child view and reports its id.
		int id;
		missingId: {
			// Each lookup first records its id so the code after the labeled block can name
			// whichever view was missing.
			id = R.id.header;
			View header = ViewBindings.findChildViewById(rootView, id);
			if (header == null) {
				break missingId;
			}
			// The include is wrapped only after its root is found, and the ToolbarBinding, not the
			// raw View, goes into the header field.
			ToolbarBinding binding_header = ToolbarBinding.bind(header);

			id = R.id.imageViewClinicPic;
			// findChildViewById infers CircleImageView from the assignment, so a view of a
			// different class under this id throws ClassCastException instead of yielding null.
			CircleImageView imageViewClinicPic = ViewBindings.findChildViewById(rootView, id);
			if (imageViewClinicPic == null) {
				break missingId;
			}

			id = R.id.imageViewFacebook;
			ImageView imageViewFacebook = ViewBindings.findChildViewById(rootView, id);
			if (imageViewFacebook == null) {
				break missingId;
			}

			id = R.id.imageViewInstagram;
			ImageView imageViewInstagram = ViewBindings.findChildViewById(rootView, id);
			if (imageViewInstagram == null) {
				break missingId;
			}

			id = R.id.imageViewLinkedIn;
			ImageView imageViewLinkedIn = ViewBindings.findChildViewById(rootView, id);
			if (imageViewLinkedIn == null) {
				break missingId;
			}

			id = R.id.imageViewTrendingPic;
			ImageView imageViewTrendingPic = ViewBindings.findChildViewById(rootView, id);
			if (imageViewTrendingPic == null) {
				break missingId;
			}

			id = R.id.imageViewTwitter;
			ImageView imageViewTwitter = ViewBindings.findChildViewById(rootView, id);
			if (imageViewTwitter == null) {
				break missingId;
			}

			id = R.id.imageViewYoutube;
			ImageView imageViewYoutube = ViewBindings.findChildViewById(rootView, id);
			if (imageViewYoutube == null) {
				break missingId;
			}

			id = R.id.llFollowUs;
			LinearLayout llFollowUs = ViewBindings.findChildViewById(rootView, id);
			if (llFollowUs == null) {
				break missingId;
			}

			id = R.id.recyclerViewDoctorTrending;
			RecyclerView recyclerViewDoctorTrending = ViewBindings.findChildViewById(rootView, id);
			if (recyclerViewDoctorTrending == null) {
				break missingId;
			}

			id = R.id.recyclerViewPatientTestimonials;
			RecyclerView recyclerViewPatientTestimonials = ViewBindings.findChildViewById(rootView, id);
			if (recyclerViewPatientTestimonials == null) {
				break missingId;
			}

			id = R.id.scrollView;
			NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
			if (scrollView == null) {
				break missingId;
			}

			id = R.id.textViewClinicName;
			TextView textViewClinicName = ViewBindings.findChildViewById(rootView, id);
			if (textViewClinicName == null) {
				break missingId;
			}

			id = R.id.textViewFollowUs;
			TextView textViewFollowUs = ViewBindings.findChildViewById(rootView, id);
			if (textViewFollowUs == null) {
				break missingId;
			}

			id = R.id.textViewLandline;
			TextView textViewLandline = ViewBindings.findChildViewById(rootView, id);
			if (textViewLandline == null) {
				break missingId;
			}

			id = R.id.textViewLandline2;
			TextView textViewLandline2 = ViewBindings.findChildViewById(rootView, id);
			if (textViewLandline2 == null) {
				break missingId;
			}

			id = R.id.textViewMail;
			TextView textViewMail = ViewBindings.findChildViewById(rootView, id);
			if (textViewMail == null) {
				break missingId;
			}

			id = R.id.textViewWebsite;
			TextView textViewWebsite = ViewBindings.findChildViewById(rootView, id);
			if (textViewWebsite == null) {
				break missingId;
			}

			// Arguments follow the constructor's parameter order; six are plain ImageViews and six
			// are TextViews, so swapping two of the same type compiles but wires fields to the
			// wrong views.
			return new ActivityClinicProfileBinding((LinearLayout) rootView, binding_header,
					imageViewClinicPic, imageViewFacebook, imageViewInstagram, imageViewLinkedIn,
					imageViewTrendingPic, imageViewTwitter, imageViewYoutube, llFollowUs,
					recyclerViewDoctorTrending, recyclerViewPatientTestimonials, scrollView,
					textViewClinicName, textViewFollowUs, textViewLandline, textViewLandline2,
					textViewMail, textViewWebsite);
		}
		// Example: with textViewMail absent, id still holds R.id.textViewMail, the message ends
		// with its full resource name such as <package>:id/textViewMail, and textViewWebsite is
		// never looked up.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
