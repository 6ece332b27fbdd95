/*
 * Holds four shared lambdas, each wrapped by bm1.c with its own fixed integer key. Each one first
 * checks its int argument together with yn.s() and calls yn.z() instead of its body when both
 * pass. Otherwise, while qq1.J() is true, it brackets the body between qq1.S, given the key and a
 * label, and qq1.R.
 */
package unnamed

internal object ScaffoldComposableSingletons {
  val lambda1: Function2<yn1, Int, Unit> = bm1.c(2069405901, false) { yn: yn1, i: Int ->
    if ((i and 11) == 2 && yn.s()) {
      yn.z()
    } else {
      if (qq1.J()) {
        qq1.S(2069405901, i, -1,
            "androidx.compose.material.ComposableSingletons${'$'}ScaffoldKt.lambda-1.<anonymous> (Scaffold.kt:161)")
      }
      if (qq1.J()) {
        qq1.R()
      }
    }
  }

  val lambda2: Function2<yn1, Int, Unit> = bm1.c(-231850563, false) { yn: yn1, i: Int ->
    if ((i and 11) == 2 && yn.s()) {
      yn.z()
    } else {
      if (qq1.J()) {
        qq1.S(-231850563, i, -1,
            "androidx.compose.material.ComposableSingletons${'$'}ScaffoldKt.lambda-2.<anonymous> (Scaffold.kt:162)")
      }
      if (qq1.J()) {
        qq1.R()
      }
    }
  }

  val lambda3: Function3<fea, yn1, Int, Unit> = bm1.c(-147687984, false) { it: fea, yn: yn1, i: Int ->
    var i = i
    // When i and 14 is zero, 4 is ORed in if yn.Q(it) returns true, and 2 otherwise. For example,
    // i = 0 with Q true becomes 4, and 4 and 91 is 0, not 18, so the body runs.
    if ((i and 14) == 0) {
      i = i or when (yn.Q(it)) {
        true -> 4
        else -> 2
      }
    }
    if ((i and 91) == 18 && yn.s()) {
      yn.z()
    } else {
      if (qq1.J()) {
        qq1.S(-147687984, i, -1,
            "androidx.compose.material.ComposableSingletons${'$'}ScaffoldKt.lambda-3.<anonymous> (Scaffold.kt:163)")
      }
      // Of the four lambdas, only this one calls something between S and R: it passes its argument
      // to eea.b with only the i and 14 bits of i.
      eea.b(it, null, null, yn, i and 14, 6)
      if (qq1.J()) {
        qq1.R()
      }
    }
  }

  val lambda4: Function2<yn1, Int, Unit> = bm1.c(-900670499, false) { yn: yn1, i: Int ->
    if ((i and 11) == 2 && yn.s()) {
      yn.z()
    } else {
      if (qq1.J()) {
        qq1.S(-900670499, i, -1,
            "androidx.compose.material.ComposableSingletons${'$'}ScaffoldKt.lambda-4.<anonymous> (Scaffold.kt:164)")
      }
      if (qq1.J()) {
        qq1.R()
      }
    }
  }
}
