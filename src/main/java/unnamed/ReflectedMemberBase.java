/*
 * Abstract base that passes its constructor arguments to MemberReference and adds the
 * ReflectedMember interface, with nothing else.
 */
package unnamed;

public abstract class ReflectedMemberBase extends MemberReference implements ReflectedMember {
   public ReflectedMemberBase(Object owner, Class returnType, String name, String args, int invokeType) {
      super(owner, returnType, name, args, invokeType);
   }
}
