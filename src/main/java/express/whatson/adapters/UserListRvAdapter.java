package express.whatson.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import express.whatson.MainActivity;
import express.whatson.R;
import express.whatson.fragments.UserDetailFragment;
import express.whatson.fragments.UserEditDialogFragment;
import express.whatson.objects.User;

import java.util.List;

/**
 * Followed-user rows; a row opens the user's detail, its edit button the edit dialog.
 */
public class UserListRvAdapter extends RecyclerView.Adapter<UserListRvAdapter.UserViewHolder> {

    private Context context;
    private List<User> userList;

    public UserListRvAdapter(Context context, List<User> userList) {
        this.context = context;
        this.userList = userList;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user, parent, false));
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        final User user = userList.get(position);
        holder.bind(user);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.activity.selectedUser = user;
                MainActivity.activity.mNavController.push(UserDetailFragment.newInstance(0));
            }
        });
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Also draws the user on top of UserDetailFragment, which includes the same row layout.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {

        TextView userName;
        TextView userNumber;
        TextView userStatus;
        TextView userAvailability;
        View buttonEdit;

        public UserViewHolder(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.userName);
            userNumber = (TextView) itemView.findViewById(R.id.userNumber);
            userStatus = (TextView) itemView.findViewById(R.id.userStatus);
            userAvailability = (TextView) itemView.findViewById(R.id.userAvailability);
            buttonEdit = itemView.findViewById(R.id.buttonEdit);
        }

        public void bind(final User user) {
            userName.setText(user.iname);
            userNumber.setText(user.inumber);
            userStatus.setText(user.istatus);
            userAvailability.setText(user.iavailability);
            buttonEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserEditDialogFragment fragment = UserEditDialogFragment.newInstance(0);
                    fragment.selectedUser = user;
                    MainActivity.activity.mNavController.showDialogFragment(fragment);
                }
            });
        }
    }
}
