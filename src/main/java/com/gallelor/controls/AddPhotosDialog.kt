/*
 * Shows a menu of three photo sources (gallery, camera, document), each reachable from two views,
 * and reports the chosen AddPhotoAction to the constructor's listener before closing. The view
 * binding exists only between onCreateView and onDestroyView. Each click runs through
 * codeThrottle, and then sendEvent calls the listener and dismisses the dialog.
 */
package com.gallelor.controls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gallelor.controls.databinding.DialogAddPhotosBinding
import com.gallelor.core.MenuDialog

/**
 * The listener defaults to a no-op, so a dialog built without one just closes when clicked.
 */
class AddPhotosDialog(val listener: (AddPhotoAction) -> Unit = {}) : MenuDialog() {

  private var _binding: DialogAddPhotosBinding? = null
  // Reading this before onCreateView or after onDestroyView throws, because _binding is null then.
  private val binding get() = _binding!!

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Recreated by the system (rotation, restore) without the screen's listener: closed instead.
    if (savedInstanceState != null) dismissAllowingStateLoss()
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
  ): View {
    _binding = DialogAddPhotosBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared so the dialog keeps no reference to destroyed views.
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    configureDialog(binding.dialogFrame)
    // Clicks go through the code throttle before an action is sent.
    val clickListener = View.OnClickListener { widget ->
      codeThrottle.throttle {
        // widget is matched against each of the six bound views, and any other view sends nothing.
        when (widget) {
          binding.galleryFirst, binding.galleryFirstFab -> sendEvent(AddPhotoAction.Gallery)
          binding.cameraFirst, binding.cameraFirstFab -> sendEvent(AddPhotoAction.Camera)
          binding.docFirst, binding.docFirstFab -> sendEvent(AddPhotoAction.Doc)
        }
      }
    }
    viewsClickListener(
        clickListener,
        binding.galleryFirst,
        binding.galleryFirstFab,
        binding.cameraFirst,
        binding.cameraFirstFab,
        binding.docFirst,
        binding.docFirstFab,
    )
  }

  private fun sendEvent(eventAction: AddPhotoAction) {
    listener.invoke(eventAction)
    // The listener runs first. Dismissing with state loss allowed avoids an exception if the state
    // is already saved.
    dismissAllowingStateLoss()
  }

  enum class AddPhotoAction {
    Gallery,
    Camera,
    Doc
  }
}
