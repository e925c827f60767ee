package android.support.v7.app;

/**
 * Stand-in for the obfuscated base activity that the shipped support library held and
 * appcompat-v7 28.0.0 from Maven Central does not: a plain AppCompatActivity.
 */
public class a_2 extends AppCompatActivity {
}
