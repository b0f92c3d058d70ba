/*
 * Koin definition function that returns a fresh PopupAlbumDetailsViewModel, which takes no
 * constructor arguments and so resolves nothing from the scope.
 */
package com.melnelix.bless

import com.melnelix.bless.popup.PopupAlbumDetailsViewModel


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PopupAlbumDetailsViewModelDefinition : Function2<Scope, DefinitionParameters, PopupAlbumDetailsViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): PopupAlbumDetailsViewModel {
        return PopupAlbumDetailsViewModel()
    }
}
