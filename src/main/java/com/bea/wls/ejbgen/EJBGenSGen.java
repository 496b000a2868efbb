/*
 * EJBGen as a module of SGen: its options, its context and its generators. SGen creates the
 * context, hands it the configuration and the classes, calls initModule (which builds the beans
 * there), then runs the generators: the single-file ones once per class, the multiple-file ones
 * once over all classes.
 */
package com.bea.wls.ejbgen;

import com.bea.sgen.IMultipleFileGenerator;
import com.bea.sgen.ISGenContext;
import com.bea.sgen.ISingleFileGenerator;
import com.bea.sgen.Option;
import com.bea.sgen.adapters.SGenModuleAdapter;
import com.bea.wls.ejbgen.generators.descriptor.CMPDDGenerator;
import com.bea.wls.ejbgen.generators.descriptor.EJBJarGenerator;
import com.bea.wls.ejbgen.generators.descriptor.WLDDGenerator;
import com.bea.wls.ejbgen.generators.ejb.HomeGenerator;
import com.bea.wls.ejbgen.generators.ejb.LocalGenerator;
import com.bea.wls.ejbgen.generators.ejb.LocalHomeGenerator;
import com.bea.wls.ejbgen.generators.ejb.PKGenerator;
import com.bea.wls.ejbgen.generators.ejb.RemoteGenerator;
import com.bea.wls.ejbgen.generators.ejb.ValueGenerator;
import org.apache.xmlbeans.impl.jam.JClass;

import java.util.ArrayList;
import java.util.List;

public class EJBGenSGen extends SGenModuleAdapter
{
  public String getName()
  {
    return "EJBGen";
  }

  public Option[] getOptions()
  {
    return OptionsConstants.getOptions();
  }

  public ISGenContext createContext()
  {
    return new EJBGenContext();
  }

  /**
   * Makes a bean of each class that carries a bean tag and completes the references between the
   * beans; a class that is not a bean is left out. -checkTags, -printTags and -printDiagnostic
   * report on each class here.
   */
  public void initModule()
  {
    EJBGenContext context = (EJBGenContext) getContext();
    JClass[] classes = context.getClasses();
    List<Bean> beans = new ArrayList<Bean>();
    GeneratedFileInfo[] fileInfos = new GeneratedFileInfo[classes.length];
    Options options = Options.getInstance();
    for (int i = 0; i < classes.length; i++) {
      if (options.isCheckTags()) {
        EJBGenCommon.checkTags(classes[i]);
      }
      if (options.isPrintTags()) {
        EJBGenCommon.printTags(classes[i], System.out);
      }
      fileInfos[i] = new GeneratedFileInfo(classes[i]);
      Bean bean = EJBFactory.createBean(classes[i], context);
      if (null != bean) {
        context.addBean(classes[i], bean);
        beans.add(bean);
        if (options.isPrintDiagnostic()) {
          EJBGenCommon.printDiagnostic(classes[i], bean, System.out,
                                       EJBGenCommon.getKnownTags().values());
        }
      }
    }
    context.setGeneratedFileInfos(fileInfos);
    EJBGenCommon.completeBeanInformation(beans.toArray(new Bean[beans.size()]));
  }

  /**
   * @return new generators of the Java files made for each bean
   */
  public ISingleFileGenerator[] getSingleFileGenerators()
  {
    return new ISingleFileGenerator[] {
      new RemoteGenerator(), new HomeGenerator(), new LocalGenerator(), new LocalHomeGenerator(),
      new PKGenerator()
    };
  }

  /**
   * @return new generators of the files made for all beans together: the value classes and, unless
   * -noDDGen is given, the descriptors
   */
  public IMultipleFileGenerator[] getMultipleFileGenerators()
  {
    if (getContext().getConfiguration().getBooleanOption(Options.NO_DDGEN)) {
      return new IMultipleFileGenerator[] { new ValueGenerator() };
    }
    return new IMultipleFileGenerator[] {
      new ValueGenerator(), new EJBJarGenerator(), new WLDDGenerator(), new CMPDDGenerator()
    };
  }
}
