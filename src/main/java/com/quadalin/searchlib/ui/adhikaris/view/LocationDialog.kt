package com.quadalin.searchlib.ui.adhikaris.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.quadalin.searchlib.R
import com.quadalin.searchlib.databinding.FragmentLocationDialogBinding
import com.quadalin.searchlib.utils.Constants

/**
 * Asks where to search: the pin code typed in edPinCode (sent from the keyboard's search action),
 * or the current location. Either choice dismisses the dialog and calls back with
 * (isPincode, pinCode); an empty pin code shows an error and calls nothing.
 */
class LocationDialog : DialogFragment() {

    private var callback: ((Boolean, String?) -> Unit)? = null

    fun newInstance() = LocationDialog()

    fun setCallback(callback: (Boolean, String?) -> Unit) {
        this.callback = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentLocationDialogBinding.inflate(inflater, container, false)
        val accent = Color.parseColor(Constants.themeColor)
        binding.txtTitle.setTextColor(accent)
        binding.imgLocation.setColorFilter(accent)
        binding.imgUserLocation.setTextColor(accent)
        binding.tilPinCode.boxStrokeColor = accent
        binding.edPinCode.setOnEditorActionListener { _, _, _ ->
            val pinCode = binding.edPinCode.text?.toString()?.trim()
            if (pinCode.isNullOrEmpty()) {
                binding.tilPinCode.error = getString(R.string.pin_code_required)
            } else {
                choose(true, pinCode)
            }
            true
        }
        binding.imgUserLocation.setOnClickListener { choose(false, null) }
        binding.txtShareLocation.setOnClickListener { choose(false, null) }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun choose(isPincode: Boolean, pinCode: String?) {
        dismiss()
        callback?.invoke(isPincode, pinCode)
    }
}
