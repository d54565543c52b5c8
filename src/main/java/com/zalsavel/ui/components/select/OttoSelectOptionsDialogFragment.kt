/*
 * Shows select options in a dialog: newInstance packs them with title, texts and type into the
 * arguments Bundle, and onViewCreated reads them back before building the toolbar, the option list
 * adapter and the optional confirm button. Clicks arrive from the adapter through onItemClick. The
 * single types report just the clicked option and close. The multiple type reports the adapter's
 * whole current selection on every click and stays open. The result listener is held only in a
 * field, so it has to be set by whoever creates or restores the fragment.
 */
package com.zalsavel.ui.components.select

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.zalsavel.ui.AutoSizeDialogFragment
import com.torlatro.internallibgenerator.R

class OttoSelectOptionsDialogFragment : AutoSizeDialogFragment(), OttoSelectOptionAdapter.OnItemClicked {
  interface OnDialogItemSelected {
    fun onItemsSelected(options: List<OttoSelectOption>, withClickEvent: Boolean = true)
  }

  /**
   * Unpacked from the arguments in onViewCreated; null when the parcelable is absent or not an
   * OttoSelectOptionList, and then no adapter is attached.
   */
  internal var options: List<OttoSelectOption>? = null
  /**
   * With no listener set, clicks still dismiss single-type dialogs but their selection goes
   * unreported.
   */
  internal var dialogItemSelected: OnDialogItemSelected? = null
  private var title: String? = null
  private var multiSelectCtaText: String? = null
  private var navIconContentDescription: String? = null
  private var ctaContentDescription: String? = null

  private var ottoSelectType = OttoSelectType.SINGLE
  private lateinit var toolbar: Toolbar
  private lateinit var optionsView: RecyclerView
  private lateinit var ctaBtnView: Button
  /**
   * Kept so multiple-type clicks can ask for the full selection; stays null when options is null.
   */
  private var optionAdapter: OttoSelectOptionAdapter? = null

  override fun getMergeLayoutRes(): Int = R.layout.dialog_select_options

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    if (isLargeScreen()) {
      // Fade animation for large screen.
      dialog?.window?.attributes?.windowAnimations = R.style.DialogComponent_Otto_Fade_Animation
    } else {
      // Slide-from-right animation for normal screen.
      dialog?.window?.attributes?.windowAnimations = R.style.DialogComponent_Otto_Slide_Right_Animation
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    toolbar = view.findViewById(R.id.toolbar)
    optionsView = view.findViewById(R.id.select_list_dialog_options)
    ctaBtnView = view.findViewById(R.id.select_list_dialog_cta_btn)
    // Only a missing arguments Bundle reaches the throw, because the block ends in an assignment
    // that yields Unit, never null.
    arguments?.run {
      options = (getParcelable<Parcelable>(EXTRAS_OPTIONS) as? OttoSelectOptionList)?.selectOptions
      title = getString(EXTRAS_TITLE)
      multiSelectCtaText = getString(EXTRAS_MULTI_CTA_TITLE)
      // The type is read back as an index into the enum, matching the ordinal stored by
      // newInstance rather than the enum's value field; a missing key gives 0, so SINGLE.
      ottoSelectType = OttoSelectType.values()[getInt(EXTRAS_TYPE)]
      navIconContentDescription = getString(EXTRAS_NAV_ICON_CONTENT_DESCRIPTION)
      ctaContentDescription = getString(EXTRAS_CTA_CONTENT_DESCRIPTION)
    } ?: throw IllegalArgumentException("Arguments must be set")
    // Runs only after every field above is read, since each init step depends on them.
    initUI()
  }

  private fun initUI() {
    initToolbar()
    setOptions(options)
    initMultiCtaButton()
  }

  private fun setOptions(options: List<OttoSelectOption>?) {
    options?.let {
      val adapter = OttoSelectOptionAdapter(requireActivity(), it, ottoSelectType, this)
      this.optionAdapter = adapter
      optionsView.adapter = adapter
    }
  }

  private fun initMultiCtaButton() {
    // The button shows only for multiple selection with non-empty text; in every other case it is
    // hidden and the toolbar navigation is the only way to close.
    if (ottoSelectType == OttoSelectType.MULTIPLE && !multiSelectCtaText.isNullOrEmpty()) {
      ctaBtnView.visibility = View.VISIBLE
      multiSelectCtaText?.let {
        ctaBtnView.text = it
        ctaBtnView.contentDescription = ctaContentDescription
      }
      // Confirming just closes, because each multiple-type click has already delivered the current
      // selection.
      ctaBtnView.setOnClickListener { dismiss() }
    } else {
      ctaBtnView.visibility = View.GONE
    }
  }

  private fun initToolbar() {
    // Set title if exist
    if (!title.isNullOrEmpty()) {
      toolbar.title = title
      // The navigation content description is applied only when a title is present.
      toolbar.navigationContentDescription = navIconContentDescription
    }
    // Closing through navigation reports nothing to the listener.
    toolbar.setNavigationOnClickListener { dismiss() }
  }

  override fun onItemClick(option: OttoSelectOption, position: Int) {
    when (ottoSelectType) {
      OttoSelectType.SINGLE -> {
        // Sends only the clicked option, as a click event, before closing.
        dialogItemSelected?.onItemsSelected(listOf(option))
        dismiss()
      }
      OttoSelectType.SINGLE_RADIO_BUTTON -> {
        // Behaves exactly like SINGLE: one option, then close.
        dialogItemSelected?.onItemsSelected(listOf(option))
        dismiss()
      }
      OttoSelectType.MULTIPLE -> {
        // Falls back to an empty list when no adapter exists, and the dialog stays open for
        // further picks.
        dialogItemSelected?.onItemsSelected(optionAdapter?.getSelectedItems().orEmpty())
      }
    }
  }

  companion object {
    private const val EXTRAS_OPTIONS = "EXTRAS_OPTIONS"
    private const val EXTRAS_TITLE = "EXTRAS_TITLE"
    private const val EXTRAS_MULTI_CTA_TITLE = "EXTRAS_MULTI_CTA_TITLE"
    private const val EXTRAS_TYPE = "EXTRAS_TYPE"
    private const val EXTRAS_NAV_ICON_CONTENT_DESCRIPTION = "EXTRAS_NAV_ICON_CONTENT_DESCRIPTION"
    private const val EXTRAS_CTA_CONTENT_DESCRIPTION = "EXTRAS_CTA_CONTENT_DESCRIPTION"

    /**
     * Creates a new instance as a DialogFragment.
     *
     * @param options select list options
     * @param title dialog title
     * @param multiSelectCtaText cta button text for multi select list
     * @param type the type of the select list
     */
    fun newInstance(
      options: List<OttoSelectOption>,
      title: String?,
      multiSelectCtaText: String?,
      type: OttoSelectType,
      navIconContentDescription: String?,
      ctaContentDescription: String?,
      dialogItemSelected: OnDialogItemSelected
    ): OttoSelectOptionsDialogFragment =
      OttoSelectOptionsDialogFragment().apply {
        // The listener lives only in this field, not in the arguments, so for an instance recreated
        // by the system OttoSelect sets it again when it restores its state.
        this.dialogItemSelected = dialogItemSelected
        val arguments =
          Bundle().apply {
            // Wrapped in the OttoSelectOptionList parcelable, which onViewCreated unwraps again.
            putParcelable(EXTRAS_OPTIONS, OttoSelectOptionList(options))
            // Null texts are left out of the Bundle, so they read back as null.
            title?.run { putString(EXTRAS_TITLE, this) }
            multiSelectCtaText?.run { putString(EXTRAS_MULTI_CTA_TITLE, this) }
            // Stored by ordinal, so reordering the enum entries changes which type an existing
            // Bundle decodes to.
            putInt(EXTRAS_TYPE, type.ordinal)
            navIconContentDescription?.run {
              putString(EXTRAS_NAV_ICON_CONTENT_DESCRIPTION, this)
            }
            ctaContentDescription?.run {
              putString(EXTRAS_CTA_CONTENT_DESCRIPTION, this)
            }
          }
        // Setting arguments here lets the system recreate the fragment with the same data.
        this.arguments = arguments
      }
  }
}
