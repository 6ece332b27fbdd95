/*
 * Sets up a pipeline whose phases run in the order Before, State, Transform, Render and Send, the
 * order they are passed to the Pipeline base. Development mode comes from the constructor flag.
 */
package unnamed

class PipelinePhases(private val developmentMode: Boolean) :
    Pipeline<Any, PipelineContext>(BEFORE, STATE, TRANSFORM, RENDER, SEND) {
        companion object {
            private val BEFORE = Phase("Before")

            /**
             * No getter returns State, so outside code cannot refer to this phase.
             */
            private val STATE = Phase("State")

            private val TRANSFORM = Phase("Transform")

            private val RENDER = Phase("Render")

            private val SEND = Phase("Send")



            fun getBeforePhase(): Phase {
                return BEFORE;
            }



            fun getRenderPhase(): Phase {
                return RENDER;
            }

            fun getSendPhase(): Phase {
                return SEND;
            }

            fun getTransformPhase(): Phase {
                return TRANSFORM;
            }


        }

    override fun isDevelopmentMode(): Boolean = developmentMode
}
