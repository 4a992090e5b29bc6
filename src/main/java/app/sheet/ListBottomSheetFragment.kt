/*
 * Shows a DisplayList in a Material bottom sheet dialog drawn with Compose. Callers push a list
 * through setList or patch it through applyUpdate; both write a LiveData that the composition
 * observes, so the sheet redraws on each change. dismiss and onDestroyView both close the current
 * list, and onDestroyView also clears it and runs onDismiss once. A dismissed flag makes a later
 * onResume dismiss again, allowing state loss. When tablet is true the sheet opens expanded and
 * moves focus into its content unless the list names a focus target.
 */
package app.sheet

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.core.view.ViewCompat
import androidx.lifecycle.MutableLiveData
import app.ui.EldeRioTheme
import app.ui.DefaultEmptyStyle
import app.ui.EmptyStyle
import app.ui.LocalCompactFlag
import app.ui.LocalEmptyStyle
import app.ui.LocalMenuState
import app.ui.SystemConfig
import app.ui.drawDisplayList
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.briritra.elderio.lib.EldeRioLog
import de.briritra.elderio.lib.ThemeResources
import de.briritra.elderio.lib.isTelevision
import player.model.DisplayList
import player.model.DisplayNodeUpdate

@OptIn(ExperimentalComposeUiApi::class)
class DisplayListBottomSheetFragment(
    val style: EmptyStyle = DefaultEmptyStyle
) : BottomSheetDialogFragment() {

    /**
     * Writes through value must run on the main thread, as LiveData.setValue requires; this
     * applies to setList and applyUpdate.
     */
    private val listState: MutableLiveData<DisplayList?> by lazy {
        MutableLiveData<DisplayList?>(null)
    }
    /**
     * Lazy because requireContext fails before attach; the first read happens in onCreateDialog or
     * onCreateView.
     */
    private val tablet by lazy {
        requireContext().isTelevision()
    }

    /**
     * Set by dismiss and read in onResume, so a fragment resumed after dismiss closes itself
     * again.
     */
    private var dismissed: Boolean = false

    val currentList: DisplayList? get() = listState.value

    /**
     * With no list set the update is dropped; otherwise the LiveData takes the list's applyUpdate
     * result and the sheet recomposes.
     */
    fun applyUpdate(update: DisplayNodeUpdate) {
        EldeRioLog.log(TAG, "applyUpdate")
        currentList?.let {
            listState.value = it.applyUpdate(update)
        }
    }

    fun setList(list: DisplayList?) {
        EldeRioLog.log(TAG, "setList")
        listState.value = list
    }

    var onDismiss: (() -> Unit)? = null

    val isTablet: Boolean get() = tablet

    init {
        EldeRioLog.log(TAG, "create instance")
        isCancelable = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateDialog, which reads theme when building the dialog.
        setStyle(STYLE_NORMAL, ThemeResources.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view leaves the window or is released from a pool.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
            setContent {
                val nestedScrollConnection = rememberNestedScrollInteropConnection()
                // Compact is true only when player?.get() yields a player with lightMode true; a
                // null list or null reference gives false.
                CompositionLocalProvider(
                    LocalMenuState provides SystemConfig(tablet),
                    LocalEmptyStyle provides style,
                    LocalCompactFlag provides (currentList?.player?.get()?.lightMode == true)
                ) {
                    EldeRioTheme(compact = LocalCompactFlag.current) {
                        val sheet by listState.observeAsState()
                        if (tablet) {
                            val focusManager = LocalFocusManager.current
                            // Keyed on the list id, so the effect reruns only when a list with a
                            // new id arrives, not on every update.
                            LaunchedEffect(sheet?.id) {
                                val list = sheet ?: return@LaunchedEffect
                                // without a requested focus target, move focus into the sheet
                                if (list.focusRequest.isNullOrBlank()) {
                                    focusManager.moveFocus(FocusDirection.Enter)
                                }
                            }
                        }
                        // A null sheet renders nothing.
                        sheet?.let {
                            // The pane title lets accessibility services announce the sheet by the
                            // list's title.
                            ViewCompat.setAccessibilityPaneTitle(this@apply, it.title)
                            // The interop connection lets list scrolling cooperate with the bottom
                            // sheet's drag handling.
                            drawDisplayList(it, Modifier.nestedScroll(nestedScrollConnection))
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closed before setList(null), since afterwards currentList reads null.
        currentList?.close()
        setList(null)
        // Cleared after invoking, so each assigned callback runs at most once.
        onDismiss?.invoke()
        onDismiss = null
    }

    override fun dismiss() {
        EldeRioLog.log(TAG, "dismiss")
        currentList?.close()
        dismissed = true
        // The list is closed on the calling thread, but super.dismiss always runs on the main
        // thread, posted there when called from elsewhere.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            super.dismiss()
        } else {
            Handler(Looper.getMainLooper()).post {
                super.dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (dismissed) {
            EldeRioLog.warn(TAG, "resumed from dismissed state - dismissing")
            // Allows state loss because the state may already have been saved before the resume.
            super.dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.dismissWithAnimation = true

        // In landscape the peek height is 200 dp in pixels, e.g. density 2.75 gives 550 px, and
        // maxWidth MATCH_PARENT lets the sheet span the full width.
        if (dialog.context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val halfPhoneWidth =
                (dialog.context.resources.displayMetrics.density * 200).toInt()
            dialog.behavior.peekHeight = halfPhoneWidth
            dialog.behavior.maxWidth = ViewGroup.LayoutParams.MATCH_PARENT
        }

        // Opens expanded when tablet is true or the list has a non-blank focusRequest; a list set
        // only after the dialog is created does not count here.
        if (tablet || !currentList?.focusRequest.isNullOrBlank()) {
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        return dialog
    }

    companion object {
        private const val TAG = "[SheetFragment]"
    }
}
