package ir.tapsell.mediation.billboard.internal

import java.util.ArrayList

internal data class VideoListeners(
        val sizeChange: ArrayList<ChangeSizeCallback>,
        val firstFrameRender: ArrayList<VideoStartedHandler>,
        val quarter: ArrayList<PositionTrigger>,
        val half: ArrayList<PositionTrigger>,
        val threeQuarter: ArrayList<PositionTrigger>,
        val completion: ArrayList<VideoCompletionHandler>,
        val stateChange: ArrayList<StateChangeHandler>,
        val progressChange: ArrayList<ProgressHandler>,
        val exception: ArrayList<ExceptionHandler>)
