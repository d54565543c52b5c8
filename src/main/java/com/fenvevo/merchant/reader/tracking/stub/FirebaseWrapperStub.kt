package com.fenvevo.merchant.reader.tracking.stub

import javax.inject.Inject

/**
 * Firebase is not part of the SDK: this stands in the graph where the app wires Firebase.
 */
class FirebaseWrapperStub @Inject constructor()
