/*
 * Value key that pairs a Class with a name, either of which may be null, with equality and hashing
 * over both fields.
 */
package unnamed;

public class TypeNameKey
{
    public final Class clazz;
    public final String name;
    
    public TypeNameKey(Class _clazz, String _name)
    {
        clazz = _clazz;
        name = _name;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) return true;
    
        if (obj == null) return false;
        // Comparing exact classes means an instance of any subclass never equals a plain
        // TypeNameKey.
        if (getClass() != obj.getClass()) return false;
    
        TypeNameKey other = (TypeNameKey) obj;
        if (clazz == null)
        {
            if (other.clazz != null) return false;
        }
        else if (!clazz.equals(other.clazz)) return false;
        if (name == null)
        {
            if (other.name != null) return false;
        }
        else if (!name.equals(other.name)) return false;
        return true;
    }
    
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // A null field hashes as 0, so with both fields null the result is 31 * 31 = 961.
        result = prime * result + ((clazz == null) ? 0 : clazz.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        return result;
    }
    
}
