/*
 * Binds the account creation layout, R.layout.activity_create_account, to typed final fields: text
 * inputs, a gender radio group with its three buttons, a language spinner, images, containers and
 * the toolbar include. Inflating goes through bind, which finds each required child by id in a
 * fixed order and either returns a complete instance or throws naming the first absent view. The
 * header include becomes a ToolbarBinding in that pass. The radio buttons and their group are
 * separate fields found independently, so each must exist under its own id.
 */
package com.soldarel.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldarel.connect.R;
import com.google.android.material.textfield.TextInputEditText;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * {@link androidx.viewbinding.ViewBinding} layout for {@code R.layout.activity_create_account}
 */
public final class ActivityCreateAccountBinding implements ViewBinding {

	/**
	 * Root as a RelativeLayout; bind casts to it only after all seventeen child lookups succeed.
	 */
	@NonNull
	private final RelativeLayout rootView;

	/**
	 * {@code <Button> R.id.buttonRequestOtp}
	 */
	@NonNull
	public final Button buttonRequestOtp;

	@NonNull
	public final EditText editTextEmail;

	/**
	 * Typed as the Material TextInputEditText while the name and email inputs are plain EditText,
	 * so the layout must use that class under this id or bind throws ClassCastException.
	 */
	@NonNull
	public final TextInputEditText editTextMobileNo;

	@NonNull
	public final EditText editTextName;

	/**
	 * Stores the toolbar include as its ToolbarBinding, reached through that object rather than as
	 * a raw view.
	 */
	@NonNull
	public final ToolbarBinding header;

	@NonNull
	public final ImageView image1;

	@NonNull
	public final CircleImageView imageViewProfilePic;

	/**
	 * {@code <RelativeLayout> R.id.layout}
	 */
	@NonNull
	public final RelativeLayout layout;

	/**
	 * {@code <LinearLayout> R.id.layoutLanguage}
	 */
	@NonNull
	public final LinearLayout layoutLanguage;

	@NonNull
	public final LinearLayout layoutMobileNo;

	@NonNull
	public final TextView nineOneEt;

	@NonNull
	public final RadioButton radioFemale;

	/**
	 * Bound separately from radioFemale, radioMale and radioUnspecified; bind checks each by id
	 * and does not check that they sit inside this group.
	 */
	@NonNull
	public final RadioGroup radioGroupGender;

	@NonNull
	public final RadioButton radioMale;

	@NonNull
	public final RadioButton radioUnspecified;

	@NonNull
	public final Spinner spinnerLanguage;

	@NonNull
	public final TextView textViewDob;

	/**
	 * Private, so bind is the only way in; the order of its 18 parameters must match the argument
	 * list bind passes.
	 */
	private ActivityCreateAccountBinding(@NonNull RelativeLayout rootView,
			@NonNull Button buttonRequestOtp, @NonNull EditText editTextEmail,
			@NonNull TextInputEditText editTextMobileNo, @NonNull EditText editTextName,
			@NonNull ToolbarBinding header, @NonNull ImageView image1,
			@NonNull CircleImageView imageViewProfilePic, @NonNull RelativeLayout layout,
			@NonNull LinearLayout layoutLanguage, @NonNull LinearLayout layoutMobileNo,
			@NonNull TextView nineOneEt, @NonNull RadioButton radioFemale,
			@NonNull RadioGroup radioGroupGender, @NonNull RadioButton radioMale,
			@NonNull RadioButton radioUnspecified, @NonNull Spinner spinnerLanguage,
			@NonNull TextView textViewDob) {
		this.rootView = rootView;
		this.buttonRequestOtp = buttonRequestOtp;
		this.editTextEmail = editTextEmail;
		this.editTextMobileNo = editTextMobileNo;
		this.editTextName = editTextName;
		this.header = header;
		this.image1 = image1;
		this.imageViewProfilePic = imageViewProfilePic;
		this.layout = layout;
		this.layoutLanguage = layoutLanguage;
		this.layoutMobileNo = layoutMobileNo;
		this.nineOneEt = nineOneEt;
		this.radioFemale = radioFemale;
		this.radioGroupGender = radioGroupGender;
		this.radioMale = radioMale;
		this.radioUnspecified = radioUnspecified;
		this.spinnerLanguage = spinnerLanguage;
		this.textViewDob = textViewDob;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	/**
	 * Inflates without a parent, so the root gets no parent-derived layout params and stays
	 * unattached.
	 */
	@NonNull
	public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Attach is always false in this call; the root is added by hand only when attachToParent
		// is true, and then parent must not be null.
		View root = inflater.inflate(R.layout.activity_create_account, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityCreateAccountBinding bind(@NonNull View rootView) {
		// Stops at the first missing child view and reports its id.
		int id;
		missingId: {
			// Each step sets id first, so a break leaves id naming the view that was not found.
			id = R.id.buttonRequestOtp;
			Button buttonRequestOtp = ViewBindings.findChildViewById(rootView, id);
			if (buttonRequestOtp == null) {
				break missingId;
			}

			id = R.id.editTextEmail;
			EditText editTextEmail = ViewBindings.findChildViewById(rootView, id);
			if (editTextEmail == null) {
				break missingId;
			}

			id = R.id.editTextMobileNo;
			TextInputEditText editTextMobileNo = ViewBindings.findChildViewById(rootView, id);
			if (editTextMobileNo == null) {
				break missingId;
			}

			id = R.id.editTextName;
			EditText editTextName = ViewBindings.findChildViewById(rootView, id);
			if (editTextName == null) {
				break missingId;
			}

			id = R.id.header;
			View header = ViewBindings.findChildViewById(rootView, id);
			if (header == null) {
				break missingId;
			}
			// Reached only after the include's root is found; the typed ToolbarBinding, not the
			// raw View, is what the binding keeps.
			ToolbarBinding binding_header = ToolbarBinding.bind(header);

			id = R.id.image1;
			ImageView image1 = ViewBindings.findChildViewById(rootView, id);
			if (image1 == null) {
				break missingId;
			}

			id = R.id.imageViewProfilePic;
			CircleImageView imageViewProfilePic = ViewBindings.findChildViewById(rootView, id);
			if (imageViewProfilePic == null) {
				break missingId;
			}

			id = R.id.layout;
			RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
			if (layout == null) {
				break missingId;
			}

			id = R.id.layoutLanguage;
			LinearLayout layoutLanguage = ViewBindings.findChildViewById(rootView, id);
			if (layoutLanguage == null) {
				break missingId;
			}

			id = R.id.layoutMobileNo;
			LinearLayout layoutMobileNo = ViewBindings.findChildViewById(rootView, id);
			if (layoutMobileNo == null) {
				break missingId;
			}

			// The only id here in snake case; the field built from it is nineOneEt.
			id = R.id.nine_one_et;
			TextView nineOneEt = ViewBindings.findChildViewById(rootView, id);
			if (nineOneEt == null) {
				break missingId;
			}

			id = R.id.radioFemale;
			RadioButton radioFemale = ViewBindings.findChildViewById(rootView, id);
			if (radioFemale == null) {
				break missingId;
			}

			id = R.id.radioGroupGender;
			RadioGroup radioGroupGender = ViewBindings.findChildViewById(rootView, id);
			if (radioGroupGender == null) {
				break missingId;
			}

			id = R.id.radioMale;
			RadioButton radioMale = ViewBindings.findChildViewById(rootView, id);
			if (radioMale == null) {
				break missingId;
			}

			id = R.id.radioUnspecified;
			RadioButton radioUnspecified = ViewBindings.findChildViewById(rootView, id);
			if (radioUnspecified == null) {
				break missingId;
			}

			id = R.id.spinnerLanguage;
			Spinner spinnerLanguage = ViewBindings.findChildViewById(rootView, id);
			if (spinnerLanguage == null) {
				break missingId;
			}

			id = R.id.textViewDob;
			TextView textViewDob = ViewBindings.findChildViewById(rootView, id);
			if (textViewDob == null) {
				break missingId;
			}

			// Arguments must follow the constructor order; several share a type, such as the three
			// RadioButtons, so a swap still compiles but binds a field to the wrong view.
			return new ActivityCreateAccountBinding((RelativeLayout) rootView, buttonRequestOtp,
					editTextEmail, editTextMobileNo, editTextName, binding_header, image1,
					imageViewProfilePic, layout, layoutLanguage, layoutMobileNo, nineOneEt,
					radioFemale, radioGroupGender, radioMale, radioUnspecified, spinnerLanguage,
					textViewDob);
		}
		// Example: if spinnerLanguage is absent, id holds R.id.spinnerLanguage, the message ends
		// with its full resource name such as <package>:id/spinnerLanguage, and textViewDob is
		// never looked up.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
