/*
 * Walks from a type to its underlying type through the qvb context, returning null when the walk
 * breaks or loops. getUnderlyingType starts with an empty visited set; getUnderlyingTypeRecursive
 * records each type constructor, recurses either through c0 of the classifier O returns or through
 * b0 when x holds, and then reconciles the result with the outer type using B0, A0 and a0.
 */
package unnamed;

import java.util.HashSet;

public final class InlineClassUtils {
   public static final ex5 getUnderlyingType(qvb context, ex5 inlineClassType) {
      Intrinsics.g(context, "<this>");
      Intrinsics.g(inlineClassType, "inlineClassType");
      return getUnderlyingTypeRecursive(context, inlineClassType, new HashSet<>());
   }

   public static final ex5 getUnderlyingTypeRecursive(qvb context, ex5 type, HashSet<hub> visited) {
      hub constructor = context.n0(type);
      // a constructor seen before means a cycle
      if (!visited.add(constructor)) {
         // This null reaches the final return, so a loop such as A to B to A ends in null rather
         // than endless recursion.
         type = null;
      } else {
         zub classifier = context.O(constructor);
         if (classifier != null) {
            ex5 bound = context.c0(classifier);
            ex5 expandedBound = getUnderlyingTypeRecursive(context, bound, visited);
            if (expandedBound == null) {
               return null;
            } else {
               boolean boundIsSpecial;
               if (!context.x(context.n0(bound)) && (!(bound instanceof daa) || !context.T((daa)bound))) {
                  boundIsSpecial = false;
               } else {
                  boundIsSpecial = true;
               }

               if (expandedBound instanceof daa && context.T((daa)expandedBound) && context.B0(type) && boundIsSpecial) {
                  type = context.a0(bound);
               } else {
                  ex5 nullable;
                  if (!context.B0(expandedBound) && context.A0(type)) {
                     nullable = context.a0(expandedBound);
                     type = nullable;
                  } else {
                     type = expandedBound;
                  }
               }
            }
         } else if (context.x(constructor)) {
            ex5 underlying = context.b0(type);
            if (underlying == null) {
               return null;
            }

            ex5 expanded = getUnderlyingTypeRecursive(context, underlying, visited);
            if (expanded == null) {
               return null;
            }

            // When B0 holds for the outer type, the outer type itself is kept if the expansion
            // already satisfies B0 or T; otherwise a0 is applied to the expansion.
            if (context.B0(type)) {
               if (context.B0(expanded) || expanded instanceof daa && context.T((daa)expanded)) {
                  return type;
               }

               type = context.a0(expanded);
            } else {
               type = expanded;
            }
         }
      }

      return type;
   }
}
