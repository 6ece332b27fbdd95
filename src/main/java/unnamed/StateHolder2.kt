package unnamed

/*
* 持有一个 [MessageLocalState]。
* */
class StateHolder2(
    val state: MessageLabelState?
)
