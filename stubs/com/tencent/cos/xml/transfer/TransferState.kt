package com.tencent.cos.xml.transfer

/** Stand-in for the COS SDK's upload states (the SDK is not served). */
enum class TransferState {
    IN_PROGRESS,
    COMPLETED,
    FAILED
}
