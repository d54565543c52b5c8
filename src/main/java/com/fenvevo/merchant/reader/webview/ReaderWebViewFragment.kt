/*
 * Loads one URL from the fragment arguments into a WebView and adds back, forward and refresh
 * items to the host activity's menu. newInstance puts the URL into the arguments and onCreateView
 * reads it back. The menu provider reaches the page only through the webView field, which is set
 * in onCreateView and cleared in onDestroyView. If inflating the layout throws, the error is
 * logged, a toast is shown and the activity finishes.
 */
package com.fenvevo.merchant.reader.webview

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi
import javax.inject.Inject

/**
 * A web view that keeps its navigation inside, with back, forward and refresh in the menu. A
 * device without a working system web view gets a message and the screen closes.
 */
class ReaderWebViewFragment : Fragment() {

    companion object {
        private const val ARG_URL = "ARG_URL"

        fun newInstance(url: String) = ReaderWebViewFragment().apply { arguments = bundleOf(ARG_URL to url) }
    }

    @Inject lateinit var observabilityAdapter: ReaderObservabilityAdapterApi

    private var webView: WebView? = null

    /**
     * Injection comes before anything else because onCreateView's failure path needs
     * observabilityAdapter, and onAttach always runs before onCreateView.
     */
    override fun onAttach(context: Context) {
        DaggerHandler.getReaderComponent().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = try {
            inflater.inflate(R.layout.sumup_fragment_reader_web_view, container, false)
        } catch (e: Exception) {
            // Inflating a WebView fails while the system web view is missing or being updated.
            observabilityAdapter.logException("ReaderWebViewFragment: ${e.message}")
            Toast.makeText(requireContext(), R.string.sumup_error_system_webview_exception, Toast.LENGTH_LONG).show()
            requireActivity().finish()
            // A null view leaves the fragment empty while the already finishing activity goes
            // away; the menu provider is never added on this path.
            return null
        }
        webView = view.findViewById<WebView>(R.id.web_view_custom).apply {
            // A plain WebViewClient makes tapped links load in this view instead of being handed
            // to another app.
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            loadUrl(requireArguments().getString(ARG_URL)!!)
        }
        // Bound to the view lifecycle at RESUMED, so the items show only while the fragment is
        // resumed and the provider is removed with the view, without manual cleanup.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_webview_options, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // After onDestroyView the field is null; returning false lets another handler take
                // the item.
                val web = webView ?: return false
                when (menuItem.itemId) {
                    // At either end of the history, back and forward do nothing but still count as
                    // handled.
                    R.id.menu_back_nav -> if (web.canGoBack()) web.goBack()
                    R.id.menu_forward_nav -> if (web.canGoForward()) web.goForward()
                    R.id.menu_refresh -> web.reload()
                    else -> return false
                }
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
        return view
    }

    override fun onDestroyView() {
        // Drops the reference so the fragment does not keep the destroyed view's WebView between
        // this call and the next onCreateView.
        webView = null
        super.onDestroyView()
    }
}
