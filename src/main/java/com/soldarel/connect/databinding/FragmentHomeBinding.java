/*
 * Gives typed, non-null access to the views of the fragment_home layout, so callers need no
 * repeated findViewById calls or casts. Callers either go through inflate, which inflates the
 * layout and hands the root to bind, or call bind directly on a root they already have. bind looks
 * up every required id under the root in one fixed order and wraps the included layoutNoInternet
 * in its own binding. It then passes the results by position to the private constructor, which
 * stores them in final fields. If any id is absent, the first missing one is reported in a
 * NullPointerException, so a binding either has every field set or is never created.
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
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.soldarel.connect.R;

/**
 * Holds one final reference per required view plus the root. Nothing is reassigned after
 * construction, so a binding stays tied to the single view tree it was built from, and a new tree
 * needs a fresh inflate or bind.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a NestedScrollView so
   * callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView cardViewCashback;

  @NonNull
  public final CardView cardViewCashbackPoint;

  @NonNull
  public final CardView cardViewLabTest;

  @NonNull
  public final CardView cardViewMedicine;

  @NonNull
  public final CardView cardViewPayBill;

  @NonNull
  public final CardView cardViewRecordLabTest;

  @NonNull
  public final CardView cardViewRecordVital;

  @NonNull
  public final CardView cardViewRecords;

  /**
   * Typed TextView, unlike the CardView fields around it. bind looks it up with this type, so the
   * layout's view with this id must be a TextView or a subclass, or the lookup fails with a
   * ClassCastException.
   */
  @NonNull
  public final TextView cardViewSearchDoctor;

  @NonNull
  public final CardView cardViewShare;

  @NonNull
  public final CardView cardViewViewPrescription;

  /**
   * A LottieAnimationView rather than an ImageView. The binding only holds the reference and does
   * not start, stop or configure any animation.
   */
  @NonNull
  public final LottieAnimationView imageViewPayBill;

  @NonNull
  public final ImageView imageViewShare;

  @NonNull
  public final ImageView ivOrderLab;

  @NonNull
  public final ImageView ivUploadRecord;

  /**
   * Also a LottieAnimationView, held the same way as imageViewPayBill with no animation set up by
   * this class.
   */
  @NonNull
  public final LottieAnimationView lACashback;

  /**
   * Not a View but the wrapper that bind builds around the included layout found under the
   * layoutNoInternet id.
   */
  @NonNull
  public final LayoutNoResultInternetBinding layoutNoInternet;

  @NonNull
  public final LinearLayout llAppointment;

  @NonNull
  public final LinearLayout llCashback;

  @NonNull
  public final LinearLayout llCashbackPoint;

  @NonNull
  public final LinearLayout llHandoutTitle;

  @NonNull
  public final LinearLayout llPayBill;

  @NonNull
  public final LinearLayout llServiceTwo;

  @NonNull
  public final LinearLayout llServicesOne;

  @NonNull
  public final LinearLayout llServicesZero;

  @NonNull
  public final LinearLayout llTrendingHandout;

  @NonNull
  public final LinearLayout llUploadRecord;

  @NonNull
  public final LinearLayout llViewOrderLabTest;

  @NonNull
  public final LinearLayout llViewOrderMedicine;

  @NonNull
  public final LinearLayout llViewPrescription;

  @NonNull
  public final LinearLayout llViewRecordTest;

  @NonNull
  public final LinearLayout llViewRecordVital;

  /**
   * Like the other RecyclerView fields, handed over with no adapter or layout manager set by this
   * class, so whoever uses the binding must configure each one before it can show items.
   */
  @NonNull
  public final RecyclerView recyclerViewChildren;

  @NonNull
  public final RecyclerView recyclerViewDoctors;

  @NonNull
  public final RecyclerView recyclerViewHandouts;

  @NonNull
  public final RecyclerView recyclerViewTrendingHandouts;

  @NonNull
  public final RecyclerView rvUpcomingAppointment;

  @NonNull
  public final TextView textViewLabText;

  @NonNull
  public final TextView textViewMyFamily;

  @NonNull
  public final TextView textViewOrderMedicine;

  @NonNull
  public final TextView textViewOurService;

  @NonNull
  public final TextView textViewShowAll;

  @NonNull
  public final TextView textViewStayInformed;

  @NonNull
  public final TextView textViewViewAll;

  @NonNull
  public final TextView textViewYourDoctor;

  @NonNull
  public final TextView tvCashback;

  @NonNull
  public final TextView tvCashbackPoint;

  @NonNull
  public final TextView tvPayBills;

  @NonNull
  public final TextView tvRecordsAndVitals;

  @NonNull
  public final TextView tvUploadRecord;

  @NonNull
  public final TextView tvViewPrescription;

  /**
   * Typed as a plain View, so any view type with this id satisfies bind, and only View methods are
   * available without a cast.
   */
  @NonNull
  public final View viewPatientList;

  /**
   * Private, so instances come only from bind, which ensures each argument was found. Parameters
   * are positional and must stay in the same order as the arguments in bind's constructor call.
   * Many of them share a type, so a swap would still compile and quietly bind the wrong view.
   */
  private FragmentHomeBinding(@NonNull NestedScrollView rootView, @NonNull CardView cardViewCashback,
      @NonNull CardView cardViewCashbackPoint, @NonNull CardView cardViewLabTest,
      @NonNull CardView cardViewMedicine, @NonNull CardView cardViewPayBill,
      @NonNull CardView cardViewRecordLabTest, @NonNull CardView cardViewRecordVital,
      @NonNull CardView cardViewRecords, @NonNull TextView cardViewSearchDoctor,
      @NonNull CardView cardViewShare, @NonNull CardView cardViewViewPrescription,
      @NonNull LottieAnimationView imageViewPayBill, @NonNull ImageView imageViewShare,
      @NonNull ImageView ivOrderLab, @NonNull ImageView ivUploadRecord,
      @NonNull LottieAnimationView lACashback, @NonNull LayoutNoResultInternetBinding layoutNoInternet,
      @NonNull LinearLayout llAppointment, @NonNull LinearLayout llCashback,
      @NonNull LinearLayout llCashbackPoint, @NonNull LinearLayout llHandoutTitle,
      @NonNull LinearLayout llPayBill, @NonNull LinearLayout llServiceTwo,
      @NonNull LinearLayout llServicesOne, @NonNull LinearLayout llServicesZero,
      @NonNull LinearLayout llTrendingHandout, @NonNull LinearLayout llUploadRecord,
      @NonNull LinearLayout llViewOrderLabTest, @NonNull LinearLayout llViewOrderMedicine,
      @NonNull LinearLayout llViewPrescription, @NonNull LinearLayout llViewRecordTest,
      @NonNull LinearLayout llViewRecordVital, @NonNull RecyclerView recyclerViewChildren,
      @NonNull RecyclerView recyclerViewDoctors, @NonNull RecyclerView recyclerViewHandouts,
      @NonNull RecyclerView recyclerViewTrendingHandouts,
      @NonNull RecyclerView rvUpcomingAppointment, @NonNull TextView textViewLabText,
      @NonNull TextView textViewMyFamily, @NonNull TextView textViewOrderMedicine,
      @NonNull TextView textViewOurService, @NonNull TextView textViewShowAll,
      @NonNull TextView textViewStayInformed, @NonNull TextView textViewViewAll,
      @NonNull TextView textViewYourDoctor, @NonNull TextView tvCashback,
      @NonNull TextView tvCashbackPoint, @NonNull TextView tvPayBills,
      @NonNull TextView tvRecordsAndVitals, @NonNull TextView tvUploadRecord,
      @NonNull TextView tvViewPrescription, @NonNull View viewPatientList) {
    // Stored as given; getRoot returns this same object, which is the view every other field was
    // found under.
    this.rootView = rootView;
    this.cardViewCashback = cardViewCashback;
    this.cardViewCashbackPoint = cardViewCashbackPoint;
    this.cardViewLabTest = cardViewLabTest;
    this.cardViewMedicine = cardViewMedicine;
    this.cardViewPayBill = cardViewPayBill;
    this.cardViewRecordLabTest = cardViewRecordLabTest;
    this.cardViewRecordVital = cardViewRecordVital;
    this.cardViewRecords = cardViewRecords;
    this.cardViewSearchDoctor = cardViewSearchDoctor;
    this.cardViewShare = cardViewShare;
    this.cardViewViewPrescription = cardViewViewPrescription;
    this.imageViewPayBill = imageViewPayBill;
    this.imageViewShare = imageViewShare;
    this.ivOrderLab = ivOrderLab;
    this.ivUploadRecord = ivUploadRecord;
    this.lACashback = lACashback;
    // Stores the wrapper built in bind rather than the raw View found for that id.
    this.layoutNoInternet = layoutNoInternet;
    this.llAppointment = llAppointment;
    this.llCashback = llCashback;
    this.llCashbackPoint = llCashbackPoint;
    this.llHandoutTitle = llHandoutTitle;
    this.llPayBill = llPayBill;
    this.llServiceTwo = llServiceTwo;
    this.llServicesOne = llServicesOne;
    this.llServicesZero = llServicesZero;
    this.llTrendingHandout = llTrendingHandout;
    this.llUploadRecord = llUploadRecord;
    this.llViewOrderLabTest = llViewOrderLabTest;
    this.llViewOrderMedicine = llViewOrderMedicine;
    this.llViewPrescription = llViewPrescription;
    this.llViewRecordTest = llViewRecordTest;
    this.llViewRecordVital = llViewRecordVital;
    this.recyclerViewChildren = recyclerViewChildren;
    this.recyclerViewDoctors = recyclerViewDoctors;
    this.recyclerViewHandouts = recyclerViewHandouts;
    this.recyclerViewTrendingHandouts = recyclerViewTrendingHandouts;
    this.rvUpcomingAppointment = rvUpcomingAppointment;
    this.textViewLabText = textViewLabText;
    this.textViewMyFamily = textViewMyFamily;
    this.textViewOrderMedicine = textViewOrderMedicine;
    this.textViewOurService = textViewOurService;
    this.textViewShowAll = textViewShowAll;
    this.textViewStayInformed = textViewStayInformed;
    this.textViewViewAll = textViewViewAll;
    this.textViewYourDoctor = textViewYourDoctor;
    this.tvCashback = tvCashback;
    this.tvCashbackPoint = tvCashbackPoint;
    this.tvPayBills = tvPayBills;
    this.tvRecordsAndVitals = tvRecordsAndVitals;
    this.tvUploadRecord = tvUploadRecord;
    this.tvViewPrescription = tvViewPrescription;
    this.viewPatientList = viewPatientList;
  }

  /**
   * Meets the ViewBinding contract with a covariant NestedScrollView return type, so callers can
   * use scroll methods on the root without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent. Without a parent, the root's layout attributes cannot
   * be turned into LayoutParams, so the root has none until it is added to some parent.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. When attachToParent is true, parent is
   * dereferenced to add the root and must be non-null.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asked to attach, because with true
    // LayoutInflater would return parent instead of the inflated root, and bind needs the root.
    // parent is still passed so the root's layout attributes produce LayoutParams suited to that
    // parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Attaching is done by hand after inflation, so the root is added as the last child of parent,
    // using the LayoutParams generated during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing id still throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view that is the root of an inflated fragment_home, not only one produced by
   * inflate here. rootView must be a NestedScrollView, since the constructor call below casts it.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block gives all lookups one shared exit. A full run returns from inside the
    // block, so code after it runs only after a break.
    missingId: {
      // id is set before each lookup, not after, so at a break it still names the view that
      // failed. For example, if the first two cards are found and cardViewLabTest is not, the
      // break leaves id equal to R.id.cardViewLabTest and no later lookup runs.
      id = R.id.cardViewCashback;
      // findChildViewById looks below rootView, and its result type is inferred from this local. A
      // view of another type under this id therefore fails at this assignment with a
      // ClassCastException instead of coming back null.
      CardView cardViewCashback = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCashback == null) {
        break missingId;
      }

      id = R.id.cardViewCashbackPoint;
      CardView cardViewCashbackPoint = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCashbackPoint == null) {
        break missingId;
      }

      id = R.id.cardViewLabTest;
      CardView cardViewLabTest = ViewBindings.findChildViewById(rootView, id);
      if (cardViewLabTest == null) {
        break missingId;
      }

      id = R.id.cardViewMedicine;
      CardView cardViewMedicine = ViewBindings.findChildViewById(rootView, id);
      if (cardViewMedicine == null) {
        break missingId;
      }

      id = R.id.cardViewPayBill;
      CardView cardViewPayBill = ViewBindings.findChildViewById(rootView, id);
      if (cardViewPayBill == null) {
        break missingId;
      }

      id = R.id.cardViewRecordLabTest;
      CardView cardViewRecordLabTest = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRecordLabTest == null) {
        break missingId;
      }

      id = R.id.cardViewRecordVital;
      CardView cardViewRecordVital = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRecordVital == null) {
        break missingId;
      }

      id = R.id.cardViewRecords;
      CardView cardViewRecords = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRecords == null) {
        break missingId;
      }

      id = R.id.cardViewSearchDoctor;
      // Local typed as TextView to match the field, so the layout must supply a TextView under
      // this id.
      TextView cardViewSearchDoctor = ViewBindings.findChildViewById(rootView, id);
      if (cardViewSearchDoctor == null) {
        break missingId;
      }

      id = R.id.cardViewShare;
      CardView cardViewShare = ViewBindings.findChildViewById(rootView, id);
      if (cardViewShare == null) {
        break missingId;
      }

      id = R.id.cardViewViewPrescription;
      CardView cardViewViewPrescription = ViewBindings.findChildViewById(rootView, id);
      if (cardViewViewPrescription == null) {
        break missingId;
      }

      id = R.id.imageViewPayBill;
      // Looked up as a LottieAnimationView, so a plain ImageView under this id would fail the cast
      // here.
      LottieAnimationView imageViewPayBill = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPayBill == null) {
        break missingId;
      }

      id = R.id.imageViewShare;
      ImageView imageViewShare = ViewBindings.findChildViewById(rootView, id);
      if (imageViewShare == null) {
        break missingId;
      }

      id = R.id.ivOrderLab;
      ImageView ivOrderLab = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderLab == null) {
        break missingId;
      }

      id = R.id.ivUploadRecord;
      ImageView ivUploadRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadRecord == null) {
        break missingId;
      }

      id = R.id.lACashback;
      LottieAnimationView lACashback = ViewBindings.findChildViewById(rootView, id);
      if (lACashback == null) {
        break missingId;
      }

      id = R.id.layoutNoInternet;
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from the wrapper built next.
      View layoutNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoInternet == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so LayoutNoResultInternetBinding.bind always
      // receives a found view. The wrapper, not this View, is what the constructor receives.
      LayoutNoResultInternetBinding binding_layoutNoInternet = LayoutNoResultInternetBinding.bind(layoutNoInternet);

      id = R.id.llAppointment;
      LinearLayout llAppointment = ViewBindings.findChildViewById(rootView, id);
      if (llAppointment == null) {
        break missingId;
      }

      id = R.id.llCashback;
      LinearLayout llCashback = ViewBindings.findChildViewById(rootView, id);
      if (llCashback == null) {
        break missingId;
      }

      id = R.id.llCashbackPoint;
      LinearLayout llCashbackPoint = ViewBindings.findChildViewById(rootView, id);
      if (llCashbackPoint == null) {
        break missingId;
      }

      id = R.id.llHandoutTitle;
      LinearLayout llHandoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (llHandoutTitle == null) {
        break missingId;
      }

      id = R.id.llPayBill;
      LinearLayout llPayBill = ViewBindings.findChildViewById(rootView, id);
      if (llPayBill == null) {
        break missingId;
      }

      id = R.id.llServiceTwo;
      LinearLayout llServiceTwo = ViewBindings.findChildViewById(rootView, id);
      if (llServiceTwo == null) {
        break missingId;
      }

      id = R.id.llServicesOne;
      LinearLayout llServicesOne = ViewBindings.findChildViewById(rootView, id);
      if (llServicesOne == null) {
        break missingId;
      }

      id = R.id.llServicesZero;
      LinearLayout llServicesZero = ViewBindings.findChildViewById(rootView, id);
      if (llServicesZero == null) {
        break missingId;
      }

      id = R.id.llTrendingHandout;
      LinearLayout llTrendingHandout = ViewBindings.findChildViewById(rootView, id);
      if (llTrendingHandout == null) {
        break missingId;
      }

      id = R.id.llUploadRecord;
      LinearLayout llUploadRecord = ViewBindings.findChildViewById(rootView, id);
      if (llUploadRecord == null) {
        break missingId;
      }

      id = R.id.llViewOrderLabTest;
      LinearLayout llViewOrderLabTest = ViewBindings.findChildViewById(rootView, id);
      if (llViewOrderLabTest == null) {
        break missingId;
      }

      id = R.id.llViewOrderMedicine;
      LinearLayout llViewOrderMedicine = ViewBindings.findChildViewById(rootView, id);
      if (llViewOrderMedicine == null) {
        break missingId;
      }

      id = R.id.llViewPrescription;
      LinearLayout llViewPrescription = ViewBindings.findChildViewById(rootView, id);
      if (llViewPrescription == null) {
        break missingId;
      }

      id = R.id.llViewRecordTest;
      LinearLayout llViewRecordTest = ViewBindings.findChildViewById(rootView, id);
      if (llViewRecordTest == null) {
        break missingId;
      }

      id = R.id.llViewRecordVital;
      LinearLayout llViewRecordVital = ViewBindings.findChildViewById(rootView, id);
      if (llViewRecordVital == null) {
        break missingId;
      }

      // The RecyclerView lookups only confirm the views exist; no adapter, layout manager or item
      // data is attached here.
      id = R.id.recyclerViewChildren;
      RecyclerView recyclerViewChildren = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewChildren == null) {
        break missingId;
      }

      id = R.id.recyclerViewDoctors;
      RecyclerView recyclerViewDoctors = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDoctors == null) {
        break missingId;
      }

      id = R.id.recyclerViewHandouts;
      RecyclerView recyclerViewHandouts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHandouts == null) {
        break missingId;
      }

      id = R.id.recyclerViewTrendingHandouts;
      RecyclerView recyclerViewTrendingHandouts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTrendingHandouts == null) {
        break missingId;
      }

      id = R.id.rvUpcomingAppointment;
      RecyclerView rvUpcomingAppointment = ViewBindings.findChildViewById(rootView, id);
      if (rvUpcomingAppointment == null) {
        break missingId;
      }

      id = R.id.textViewLabText;
      TextView textViewLabText = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabText == null) {
        break missingId;
      }

      id = R.id.textViewMyFamily;
      TextView textViewMyFamily = ViewBindings.findChildViewById(rootView, id);
      if (textViewMyFamily == null) {
        break missingId;
      }

      id = R.id.textViewOrderMedicine;
      TextView textViewOrderMedicine = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrderMedicine == null) {
        break missingId;
      }

      id = R.id.textViewOurService;
      TextView textViewOurService = ViewBindings.findChildViewById(rootView, id);
      if (textViewOurService == null) {
        break missingId;
      }

      id = R.id.textViewShowAll;
      TextView textViewShowAll = ViewBindings.findChildViewById(rootView, id);
      if (textViewShowAll == null) {
        break missingId;
      }

      id = R.id.textViewStayInformed;
      TextView textViewStayInformed = ViewBindings.findChildViewById(rootView, id);
      if (textViewStayInformed == null) {
        break missingId;
      }

      id = R.id.textViewViewAll;
      TextView textViewViewAll = ViewBindings.findChildViewById(rootView, id);
      if (textViewViewAll == null) {
        break missingId;
      }

      id = R.id.textViewYourDoctor;
      TextView textViewYourDoctor = ViewBindings.findChildViewById(rootView, id);
      if (textViewYourDoctor == null) {
        break missingId;
      }

      id = R.id.tvCashback;
      TextView tvCashback = ViewBindings.findChildViewById(rootView, id);
      if (tvCashback == null) {
        break missingId;
      }

      id = R.id.tvCashbackPoint;
      TextView tvCashbackPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvCashbackPoint == null) {
        break missingId;
      }

      id = R.id.tvPayBills;
      TextView tvPayBills = ViewBindings.findChildViewById(rootView, id);
      if (tvPayBills == null) {
        break missingId;
      }

      id = R.id.tvRecordsAndVitals;
      TextView tvRecordsAndVitals = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordsAndVitals == null) {
        break missingId;
      }

      id = R.id.tvUploadRecord;
      TextView tvUploadRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadRecord == null) {
        break missingId;
      }

      id = R.id.tvViewPrescription;
      TextView tvViewPrescription = ViewBindings.findChildViewById(rootView, id);
      if (tvViewPrescription == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means every required view was present.
      id = R.id.viewPatientList;
      View viewPatientList = ViewBindings.findChildViewById(rootView, id);
      if (viewPatientList == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a NestedScrollView; any other root type
      // throws ClassCastException here even though every child was found. Arguments follow
      // constructor order, so adding a view means adding a field, a parameter, an assignment, a
      // lookup and an argument, each in matching position.
      return new FragmentHomeBinding((NestedScrollView) rootView, cardViewCashback,
          cardViewCashbackPoint, cardViewLabTest, cardViewMedicine, cardViewPayBill,
          cardViewRecordLabTest, cardViewRecordVital, cardViewRecords, cardViewSearchDoctor,
          cardViewShare, cardViewViewPrescription, imageViewPayBill, imageViewShare, ivOrderLab,
          ivUploadRecord, lACashback, binding_layoutNoInternet, llAppointment, llCashback,
          llCashbackPoint, llHandoutTitle, llPayBill, llServiceTwo, llServicesOne, llServicesZero,
          llTrendingHandout, llUploadRecord, llViewOrderLabTest, llViewOrderMedicine,
          llViewPrescription, llViewRecordTest, llViewRecordVital, recyclerViewChildren,
          recyclerViewDoctors, recyclerViewHandouts, recyclerViewTrendingHandouts,
          rvUpcomingAppointment, textViewLabText, textViewMyFamily, textViewOrderMedicine,
          textViewOurService, textViewShowAll, textViewStayInformed, textViewViewAll,
          textViewYourDoctor, tvCashback, tvCashbackPoint, tvPayBills, tvRecordsAndVitals,
          tvUploadRecord, tvViewPrescription, viewPatientList);
    }
    // Reached only through a break, so id names a view that was not found. getResourceName gives
    // the full name, for example "com.soldarel.connect:id/tvCashback", which is clearer than the
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The label and this local share the name missingId, which Java allows because labels and
    // variables live in separate namespaces. The throw leaves the caller with no partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
