package unnamed

/** A draft's uploaded file as a row of the composer's attachment list. */
fun MessageFile.toUploadFileItem(showCancelIcon: Boolean): UploadFileItem = UploadFileItem(
    fileId = fileId,
    fileName = fileName,
    fileSize = size,
    icon = FileUtils.getFileIconResId(fileName),
    contentType = contentType,
    isUploading = false,
    showCancelIcon = showCancelIcon,
    showDownloadIcon = false,
)

/** A file picked for a draft and not yet uploaded, as a row of the composer's attachment list. */
fun LocalFile.toPendingUploadFileItem(): UploadFileItem = UploadFileItem(
    fileId = id,
    fileName = name,
    fileSize = size,
    icon = FileUtils.getFileIconResId(name),
    contentType = contentType,
    isUploading = true,
    showCancelIcon = true,
    showDownloadIcon = false,
)
