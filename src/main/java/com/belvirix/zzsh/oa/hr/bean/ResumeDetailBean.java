/*
 * Resume model that can travel between Android components as a Parcel: personal fields, a picture
 * list, attached files and four nested lists whose element types each implement Parcelable. The
 * Parcel constructor and writeToParcel walk the fields in one fixed order. Each nested list is
 * written with writeTypedList and rebuilt with createTypedArrayList using its element type's
 * CREATOR, so the outer bean and its children are serialised together in one stream. The
 * no-argument constructor and the setters serve code that builds the bean directly; several fields
 * have getters only, so outside code can read them but not change them.
 */
package com.belvirix.zzsh.oa.hr.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import java.util.ArrayList;

/**
 * A resume: personal data, pictures, files and the four lists (intentions, work, projects, education).
 */
public class ResumeDetailBean implements Parcelable {
    private String id;
    private String member_id;
    private String avatar;
    private String name;
    private String phone;
    private String gender;
    private String birth_date;
    private String national;
    private String marital_status;
    private String year_work;
    private String current_company;
    private String current_job;
    private String current_year_work;
    private String current_education;
    private String salary_name;
    private String strength;
    /**
     * The only int among the top-level fields; it has no getter, but it is parcelled with
     * readInt/writeInt at its own place in the sequence.
     */
    private int job_status;
    private String job_status_name;
    /**
     * Each list starts empty, but the setters accept null. A null list survives a parcel round
     * trip as null, because writeStringList and writeTypedList record a null marker that the
     * create calls turn back into null.
     */
    private ArrayList<String> pics = new ArrayList<>();
    private ArrayList<OAAnnexBean> files = new ArrayList<>();
    private ArrayList<IntentionListBean> intention_list = new ArrayList<>();
    private ArrayList<ExperienceListBean> experience_list = new ArrayList<>();
    private ArrayList<ProgramListBean> program_list = new ArrayList<>();
    private ArrayList<EducationListBean> education_list = new ArrayList<>();

    public ResumeDetailBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirth_date() {
        return birth_date;
    }

    public String getNational() {
        return national;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public String getYear_work() {
        return year_work;
    }

    public void setYear_work(String year_work) {
        this.year_work = year_work;
    }

    public String getCurrent_company() {
        return current_company;
    }

    public String getCurrent_job() {
        return current_job;
    }

    public String getCurrent_year_work() {
        return current_year_work;
    }

    public String getCurrent_education() {
        return current_education;
    }

    public void setCurrent_education(String current_education) {
        this.current_education = current_education;
    }

    public String getSalary_name() {
        return salary_name;
    }

    public void setSalary_name(String salary_name) {
        this.salary_name = salary_name;
    }

    public String getStrength() {
        return strength;
    }

    public String getJob_status_name() {
        return job_status_name;
    }

    /**
     * Returns the live list; changing it changes this bean and what a later writeToParcel sends.
     */
    public ArrayList<String> getPics() {
        return pics;
    }

    public void setPics(ArrayList<String> pics) {
        this.pics = pics;
    }

    public ArrayList<OAAnnexBean> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<OAAnnexBean> files) {
        this.files = files;
    }

    public ArrayList<IntentionListBean> getIntention_list() {
        return intention_list;
    }

    public ArrayList<ExperienceListBean> getExperience_list() {
        return experience_list;
    }

    public ArrayList<ProgramListBean> getProgram_list() {
        return program_list;
    }

    public ArrayList<EducationListBean> getEducation_list() {
        return education_list;
    }

    /** One job intention of the resume: the fields of {@link MineIntentionBean}. */
    public static class IntentionListBean extends MineIntentionBean {

        public IntentionListBean() {
        }

        /**
         * Hands the whole read to MineIntentionBean's Parcel constructor, so this class adds no
         * fields and its parcel layout is exactly the parent's.
         */
        protected IntentionListBean(Parcel in) {
            super(in);
        }

        /**
         * A CREATOR of its own, so createTypedArrayList(IntentionListBean.CREATOR) in the outer
         * constructor yields IntentionListBean elements rather than parent instances; writing uses
         * whatever writeToParcel this class inherits.
         */
        public static final Creator<IntentionListBean> CREATOR = new Creator<IntentionListBean>() {
            @Override
            public IntentionListBean createFromParcel(Parcel in) {
                return new IntentionListBean(in);
            }

            @Override
            public IntentionListBean[] newArray(int size) {
                // Meets the Creator contract by allocating an array of the requested size whose
                // slots are all null.
                return new IntentionListBean[size];
            }
        };
    }

    /**
     * One past job: company, job name, a time span and two free-text fields, all strings, so a
     * round trip is seven writeString calls matched by seven readString calls.
     */
    public static class ExperienceListBean implements Parcelable {
        private String id;
        private String company_name;
        private String job_name;
        private String start_time;
        private String end_time;
        private String performance;
        private String description;

        public ExperienceListBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getJob_name() {
            return job_name;
        }

        public void setJob_name(String job_name) {
            this.job_name = job_name;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getPerformance() {
            return performance;
        }

        public void setPerformance(String performance) {
            this.performance = performance;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Reads the seven strings in exactly the order writeToParcel writes them. A Parcel carries
         * no field names, so changing one side alone shifts every later value; for example,
         * reading start_time before job_name would put the job name into start_time.
         */
        protected ExperienceListBean(Parcel in) {
            id = in.readString();
            company_name = in.readString();
            job_name = in.readString();
            start_time = in.readString();
            end_time = in.readString();
            performance = in.readString();
            description = in.readString();
        }

        /**
         * Null strings are allowed: writeString records them and readString returns null, so an
         * unset field comes back unset.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(company_name);
            dest.writeString(job_name);
            dest.writeString(start_time);
            dest.writeString(end_time);
            dest.writeString(performance);
            dest.writeString(description);
        }

        @Override
        public int describeContents() {
            // Returns 0, declaring no file descriptors, which fits since only strings are written.
            return 0;
        }

        /**
         * Used by the outer constructor's createTypedArrayList to rebuild each experience entry
         * through the Parcel constructor above.
         */
        public static final Creator<ExperienceListBean> CREATOR = new Creator<ExperienceListBean>() {
            @Override
            public ExperienceListBean createFromParcel(Parcel in) {
                return new ExperienceListBean(in);
            }

            @Override
            public ExperienceListBean[] newArray(int size) {
                return new ExperienceListBean[size];
            }
        };
    }

    /**
     * One project: the same seven-string parcel shape as ExperienceListBean, with name and role
     * where that class has company_name and job_name.
     */
    public static class ProgramListBean implements Parcelable {
        private String id;
        private String name;
        private String role;
        private String start_time;
        private String end_time;
        private String performance;
        private String description;

        public ProgramListBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getPerformance() {
            return performance;
        }

        public void setPerformance(String performance) {
            this.performance = performance;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Must mirror writeToParcel below field for field: id, name, role, start_time, end_time,
         * performance, description.
         */
        protected ProgramListBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            role = in.readString();
            start_time = in.readString();
            end_time = in.readString();
            performance = in.readString();
            description = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(role);
            dest.writeString(start_time);
            dest.writeString(end_time);
            dest.writeString(performance);
            dest.writeString(description);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ProgramListBean> CREATOR = new Creator<ProgramListBean>() {
            @Override
            public ProgramListBean createFromParcel(Parcel in) {
                return new ProgramListBean(in);
            }

            @Override
            public ProgramListBean[] newArray(int size) {
                return new ProgramListBean[size];
            }
        };
    }

    /**
     * One education entry with eight string fields. school and major have getters only, so within
     * this class's code only the Parcel constructor assigns them.
     */
    public static class EducationListBean implements Parcelable {
        private String id;
        private String school;
        private String major;
        private String education_id;
        private String education_name;
        private String start_time;
        private String end_time;
        private String description;

        public EducationListBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSchool() {
            return school;
        }

        public String getMajor() {
            return major;
        }

        public String getEducation_id() {
            return education_id;
        }

        public void setEducation_id(String education_id) {
            this.education_id = education_id;
        }

        public String getEducation_name() {
            return education_name;
        }

        public void setEducation_name(String education_name) {
            this.education_name = education_name;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Eight readString calls matching the eight writeString calls in writeToParcel, with
         * education_id read before education_name on both sides.
         */
        protected EducationListBean(Parcel in) {
            id = in.readString();
            school = in.readString();
            major = in.readString();
            education_id = in.readString();
            education_name = in.readString();
            start_time = in.readString();
            end_time = in.readString();
            description = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(school);
            dest.writeString(major);
            dest.writeString(education_id);
            dest.writeString(education_name);
            dest.writeString(start_time);
            dest.writeString(end_time);
            dest.writeString(description);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<EducationListBean> CREATOR = new Creator<EducationListBean>() {
            @Override
            public EducationListBean createFromParcel(Parcel in) {
                return new EducationListBean(in);
            }

            @Override
            public EducationListBean[] newArray(int size) {
                return new EducationListBean[size];
            }
        };
    }

    /**
     * Reads in the exact order writeToParcel writes: sixteen strings, the job_status int,
     * job_status_name, then pics and the five typed lists. The int in the middle matters, because
     * reading it as a string would misalign every field after it.
     */
    protected ResumeDetailBean(Parcel in) {
        id = in.readString();
        member_id = in.readString();
        avatar = in.readString();
        name = in.readString();
        phone = in.readString();
        gender = in.readString();
        birth_date = in.readString();
        national = in.readString();
        marital_status = in.readString();
        year_work = in.readString();
        current_company = in.readString();
        current_job = in.readString();
        current_year_work = in.readString();
        current_education = in.readString();
        salary_name = in.readString();
        strength = in.readString();
        job_status = in.readInt();
        job_status_name = in.readString();
        // Replaces the empty default with a new list; a null written by writeStringList comes back
        // as null.
        pics = in.createStringArrayList();
        // Uses OAAnnexBean.CREATOR, so the attachments are rebuilt by that class's own parcel
        // code, in the layout its writeToParcel produced.
        files = in.createTypedArrayList(OAAnnexBean.CREATOR);
        intention_list = in.createTypedArrayList(IntentionListBean.CREATOR);
        experience_list = in.createTypedArrayList(ExperienceListBean.CREATOR);
        program_list = in.createTypedArrayList(ProgramListBean.CREATOR);
        education_list = in.createTypedArrayList(EducationListBean.CREATOR);
    }

    /**
     * Writes the mirror of the constructor's sequence, so a new field must go in at the same
     * position on both sides. flags is not used here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(member_id);
        dest.writeString(avatar);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(gender);
        dest.writeString(birth_date);
        dest.writeString(national);
        dest.writeString(marital_status);
        dest.writeString(year_work);
        dest.writeString(current_company);
        dest.writeString(current_job);
        dest.writeString(current_year_work);
        dest.writeString(current_education);
        dest.writeString(salary_name);
        dest.writeString(strength);
        dest.writeInt(job_status);
        dest.writeString(job_status_name);
        // writeStringList writes a count followed by each string, or a null marker when pics is
        // null.
        dest.writeStringList(pics);
        // Each element's own writeToParcel writes its fields inline, so the child layouts nest
        // inside this one; changing a child's field order changes this stream too.
        dest.writeTypedList(files);
        dest.writeTypedList(intention_list);
        dest.writeTypedList(experience_list);
        dest.writeTypedList(program_list);
        dest.writeTypedList(education_list);
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring no special contents; the nested beans' describeContents are not
        // consulted.
        return 0;
    }

    /**
     * Standard Parcelable entry point: createFromParcel delegates to the protected constructor
     * above, so all of the reading order lives there.
     */
    public static final Creator<ResumeDetailBean> CREATOR = new Creator<ResumeDetailBean>() {
        @Override
        public ResumeDetailBean createFromParcel(Parcel in) {
            return new ResumeDetailBean(in);
        }

        @Override
        public ResumeDetailBean[] newArray(int size) {
            return new ResumeDetailBean[size];
        }
    };
}
